/*
 * Event carrying only the path of a file to upload.
 */
package com.valbetor.baselibrary.data.event

public data class LogUploadEvent(val filePath:String)

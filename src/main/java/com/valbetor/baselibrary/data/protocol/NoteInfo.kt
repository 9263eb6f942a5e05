/*
 * Serializable note record; isSelected is the one var, settable after construction.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class NoteInfo(
    val noteCode: String,
    val noteId: Int,
    val noteName: String,
    val noteStatus: String,
    var isSelected: Boolean
) : Serializable

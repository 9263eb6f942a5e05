/*
 * Request holder carrying one image string, empty until a caller sets it.
 */
package com.valbetor.ordercenter.data.protocol

class AutoRecognitionCardRequest{
    var image:String = ""
}

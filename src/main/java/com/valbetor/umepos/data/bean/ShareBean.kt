/*
 * Mutable share details: an integer type plus four strings, defaulting to zero or empty.
 */
package com.valbetor.umepos.data.bean

class ShareBean {
    var type:Int = 0
    var title:String = ""
    var content:String = ""
    var url:String = ""
    var fbid:String = ""
}

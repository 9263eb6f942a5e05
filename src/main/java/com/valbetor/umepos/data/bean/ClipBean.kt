/*
 * Holds one piece of text in a mutable content field, empty by default.
 */
package com.valbetor.umepos.data.bean

class ClipBean {
    var content:String = ""
}

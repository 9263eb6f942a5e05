/*
 * Left menu entry whose equality and hash use menuStr alone, so menuIcon never affects matching.
 */
package com.valbetor.memberCenter.data.protocol

/**
 * 左侧菜单
 */
class LeftMenuBean(var menuStr:String = "",var menuIcon:Int = 0){

    override fun equals(other: Any?): Boolean {
        return other is LeftMenuBean && other.menuStr == this.menuStr
    }

    override fun hashCode(): Int {
        return menuStr.hashCode()
    }
}

/*
 * Tab entry for the FlycoTabLayout CustomTabEntity interface, handing its title and selected and
 * unselected icon resource ids to the tab bar.
 */
package com.valbetor.baselibrary.data.beans

import com.flyco.tablayout.listener.CustomTabEntity

class TableEntity : CustomTabEntity {

    var title: String

    var selectedIcon: Int = 0

    var unSelectedIcon: Int = 0

    /**
     * A title-only tab keeps both icon ids at 0.
     */
    constructor(title: String) {
        this.title = title
    }

    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) : this(title) {
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}

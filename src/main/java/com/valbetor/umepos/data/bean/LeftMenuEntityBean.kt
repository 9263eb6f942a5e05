/*
 * Builds left-menu entries for a sectioned list: a header entry keeps only its title, while an
 * item entry wraps one LeftMenuBean and has no header.
 */
package com.valbetor.umepos.data.bean

import com.chad.library.adapter.base.entity.SectionEntity
import com.valbetor.memberCenter.data.protocol.LeftMenuBean

@Suppress("LeakingThis")
/**
 * 侧边选择item
 */
class LeftMenuEntityBean : SectionEntity<LeftMenuBean> {
    constructor(headerStr: String) : super(true, headerStr)
    /**
     * Runs the header constructor with an empty title first, then sets t and clears isHeader and
     * header so the entry counts as an item, not a section header.
     */
    constructor(leftMenuBean: LeftMenuBean) : this("") {
        this.t = leftMenuBean
        isHeader = false
        header = null
    }
}

/*
 * Sectioned-list rows of PayWayBean: the item constructor starts as an empty header, then clears
 * isHeader and header.
 */
package com.valbetor.usercenter.data.beans

import com.chad.library.adapter.base.entity.SectionEntity
import com.valbetor.baselibrary.data.beans.PayWayBean

class PayWayEntityBean : SectionEntity<PayWayBean> {
    constructor(headerStr: String) : super(true, headerStr)

    constructor(leftMenuBean: PayWayBean) : this("") {
        this.t = leftMenuBean
        isHeader = false
        header = null
    }
}

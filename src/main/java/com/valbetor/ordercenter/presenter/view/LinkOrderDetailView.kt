/*
 * Contract that delivers one LinkOrderDetailInfo, the type that OrderApi.getLinkOrderDetail emits.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface LinkOrderDetailView : BaseView {
    fun showLinkOrderDetail(data: LinkOrderDetailInfo)
}

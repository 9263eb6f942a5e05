package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface LinkOrderDetailView : BaseView {
    /**
     * Accepts null, though OrderApi.getLinkOrderDetail declares a non-null element type.
     */
    fun showLinkOrderDetail(data: LinkOrderDetailInfo?)
}

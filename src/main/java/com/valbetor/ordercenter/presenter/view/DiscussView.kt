package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.DiscussRecordInfo

/**
 * Loading and sending records both deliver the same DiscussRecordInfo.
 */
interface DiscussView : BaseView {
    fun showDiscussRecord(data: DiscussRecordInfo)
    fun showDiscussSent(data: DiscussRecordInfo)
}

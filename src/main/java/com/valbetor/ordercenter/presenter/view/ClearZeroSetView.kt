/*
 * Contract whose two callbacks take exactly the types that OrderApi.clearZeroSet and
 * OrderApi.loadCommonSetConfig emit.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.ClearZeroSetReq

interface ClearZeroSetView : BaseView {
    fun showClearZeroSet(data: ClearZeroSetReq)
    fun showCommonSetConfig(data: CommonSetConfigInfo)
}

/*
 * View contract that receives one CommonSetConfigInfo, the type that both the config fetch and the
 * config save return.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * 公共参数视图接口
 */
interface CommonSetConfigView : BaseView {
    fun showCommonSetConfig(info: CommonSetConfigInfo)
}

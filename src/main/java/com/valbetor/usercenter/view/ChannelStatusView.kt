/*
 * View contract for channel status entries, with one callback that takes the whole list.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.ChannelStatusInfo

interface ChannelStatusView : BaseView {
    fun showChannelStatusList(list: List<ChannelStatusInfo>)
}

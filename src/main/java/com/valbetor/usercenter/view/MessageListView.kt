/*
 * View contract that receives a list of MessageInfo items to display.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.MessageInfo
import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * 消息列表视图接口
 */
interface MessageListView : BaseView {
    fun showMessageList(list: List<MessageInfo>)
}

/*
 * Pages through messages and marks single messages as read, both through UserCenterApi. Only
 * loading reports back to the MessageListView. Marking read has no view callback of its own.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.data.protocol.MessageListData
import com.valbetor.usercenter.view.MessageListView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 消息列表 Presenter
 */
class MessageListPresenter : BasePresenter<MessageListView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 加载消息列表
     */
    fun loadMessages(pageNo: Int) {
        if (!checkNetworkAndRefresh()) return
        // The id comes from whatever PreferenceUtils holds under SP_BARID, and the page size is
        // fixed at 20. For example, pageNo 3 asks for the third page of 20. Only umeMessageList
        // reaches the view; every other field of MessageListData is dropped.
        userService.getMessageList(PreferenceUtils.instance.getStringOrEmpty("SP_BARID"), pageNum = pageNo, pageSize = 20).executeWithLifecycle(object : ViewSubscriber<MessageListData>(view) {
            override fun onNext(t: MessageListData) {
                super.onNext(t)
                view.showMessageList(t.umeMessageList)
            }
        }, lifecycleProvider)
    }

    /**
     * 标记已读消息
     */
    fun markMessageRead(msgId: String) {
        // This uses checkNetwork rather than checkNetworkAndRefresh, the same split
        // ProcessPresenter makes for loadProcessInfo and logout.
        if (!checkNetwork()) return
        userService.markMessageRead(messageId = msgId).executeWithLifecycle(object : ViewSubscriber<String>(view) {
            // The override only defers to ViewSubscriber, so the returned string is discarded and
            // the view learns nothing extra when a message is marked read.
            override fun onNext(t: String) {
                super.onNext(t)
            }
        }, lifecycleProvider)
    }

}

/*
 * Shows one message's title, time and content, read from the MessageInfo passed under
 * KEY_MESSAGE_INFO. onCreate sets the layout and status bar before filling the views.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.MessageInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : BaseActivity() {
    fun showMessageInfo() {
        // The unchecked cast throws if the extra is missing or holds another type.
        val messageInfo = intent.getSerializableExtra("KEY_MESSAGE_INFO") as MessageInfo
        tvTitle.text = messageInfo.title
        tvTime.text = messageInfo.createTime
        tvContent.text = messageInfo.content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        showMessageInfo()
    }
}

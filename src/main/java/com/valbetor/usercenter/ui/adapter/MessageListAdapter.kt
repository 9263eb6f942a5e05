/*
 * Binds each MessageInfo to an item_message row: title, content, creation time and an unread mark.
 */
package com.valbetor.usercenter.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.MessageInfo
import com.valbetor.usercenter.R

class MessageListAdapter :
    BaseQuickAdapter<MessageInfo, BaseViewHolder>(R.layout.item_message) {
    override fun convert(helper: BaseViewHolder, item: MessageInfo) {
        val view = helper.itemView
        view.findViewById<TextView>(R.id.tvMsgTitle).text = item.title
        view.findViewById<TextView>(R.id.tvMsgContent).text = item.content
        view.findViewById<TextView>(R.id.tvMsgTime).text = item.createTime
        // Only the exact string "1" hides the mark, and any other value, null included, shows it.
        // INVISIBLE keeps the icon's space so rows stay aligned.
        view.findViewById<ImageView>(R.id.ivReadMark).visibility =
            if (item.isRead=="1") View.INVISIBLE else View.VISIBLE
    }
}

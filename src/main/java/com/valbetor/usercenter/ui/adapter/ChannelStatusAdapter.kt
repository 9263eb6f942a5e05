/*
 * Shows one item_channel_status row per channel status entry, copying the channel name and its
 * status text into two TextViews without formatting.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ChannelStatusInfo

/**
 * 渠道状态列表Adapter
 */

class ChannelStatusAdapter : BaseQuickAdapter<ChannelStatusInfo, BaseViewHolder>(R.layout.item_channel_status) {

    override fun convert(helper: BaseViewHolder, item: ChannelStatusInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvChannelName).text = item.chnName
        // The status string is displayed exactly as held in the item and is not mapped to a label.
        helper.itemView.findViewById<TextView>(R.id.tvChannelStatus).text = item.chnStatus
    }

}

/*
 * Binds each shift-handover channel entry to an item_channel_shift row. The row shows the channel
 * name, its count with a localized suffix, and its money formatted by formatNtdRounded.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ShiftDailyDetailBoBean
import com.valbetor.usercenter.R

/**
 * 交班信息列表Adapter
 */

class ChannelListAdapter : BaseQuickAdapter<ShiftDailyDetailBoBean, BaseViewHolder>(R.layout.item_channel_shift) {

    override fun convert(helper: BaseViewHolder, item: ShiftDailyDetailBoBean) {
        helper.itemView.findViewById<TextView>(R.id.tvChannel).text = item.channelName
        // The count and the bi_str string are joined with no separator, so the suffix follows the
        // number directly.
        helper.itemView.findViewById<TextView>(R.id.tvCount).text = item.channelNum.toString() + mContext.getString(R.string.bi_str)
        helper.itemView.findViewById<TextView>(R.id.tvAmount).text = formatNtdRounded(item.channelMoney)
    }

}

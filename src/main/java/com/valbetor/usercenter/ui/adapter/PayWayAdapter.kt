/*
 * Shows PayWayForOpenInfo options as item_pay_way3 rows, each with its text and a check or uncheck
 * icon.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.PayWayForOpenInfo

class PayWayAdapter :
    BaseQuickAdapter<PayWayForOpenInfo, BaseViewHolder>(R.layout.item_pay_way3) {
    override fun convert(helper: BaseViewHolder, item: PayWayForOpenInfo) {
        val view = helper.itemView
        view.findViewById<TextView>(R.id.tvPayWay).text = item.text
        // The icon follows item.isSelected only, so a change of selection shows once the item is
        // updated and rebound.
        view.findViewById<ImageView>(R.id.ivMark)
            .setImageResource(if (item.isSelected) R.mipmap.check else R.mipmap.uncheck)
    }
}

/*
 * Lists HungOrderBean entries, each showing its order amount and creation time after localized
 * labels.
 */
package com.valbetor.goodscenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.goodscenter.R

class HungListAdapter : BaseQuickAdapter<HungOrderBean, BaseViewHolder>(R.layout.item_hung_list) {

    override fun convert(helper: BaseViewHolder, item: HungOrderBean) {
        helper.itemView.findViewById<TextView>(R.id.tvOrderAmount).text =
            mContext.getString(R.string.order_amount_m) + formatNtdRounded(item.orderAmount)
        helper.itemView.findViewById<TextView>(R.id.tvTime).text =
            mContext.getString(R.string.time_str) + item.createTime
        // Taps on btGetOrder reach the adapter's child-click listener, leaving what happens to the
        // order to the host.
        helper.addOnClickListener(R.id.btGetOrder)
    }

}

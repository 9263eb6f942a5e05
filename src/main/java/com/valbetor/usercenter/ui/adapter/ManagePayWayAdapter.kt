/*
 * Builds the payment-method list for a management screen. Cash always comes first, then up to
 * three built-in methods depending on the application's enabled flags, then the defined methods
 * passed in. Rows whose channel code contains "Pay" in any case get the default-way title and no
 * more icon. Other rows get the defined-way title and a visible more icon that reports taps to the
 * child-click listener. A title is shown only on position 0 and at definedStartIndex.
 */
package com.valbetor.usercenter.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.PayWayBean
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.usercenter.R

class ManagePayWayAdapter(deafinedList: List<DefinedPayInfo>) : BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way) {
    /**
     * The value stays -1 when no defined methods are passed, so no adapter position matches it and
     * only row 0 shows a title.
     */
    private var definedStartIndex = -1

    init {
        val payWayList = mutableListOf<PayWayBean>()
        payWayList.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_cash),
                "cashPay"))

        if (BaseApplication.context.isSwipeCardEnabled) {
            payWayList.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_swipe_card),
                    PayWay.SWIPECARD.channelCode))
        }
        if (BaseApplication.context.isScanPayEnabled) {
            payWayList.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_scan),
                    PayWay.SCAN.channelCode))
        }
        if (BaseApplication.context.isLinePayEnabled) {
            payWayList.add(PayWayBean(BaseApplication.context.getString(R.string.pay_line_pay),
                    PayWay.LINEPAY.channelCode))
        }
        if (deafinedList.isNotEmpty()) {
            // Recorded before the defined entries are appended, so it is the position of the first
            // one. For example, cash plus scan enabled gives 2.
            definedStartIndex = payWayList.size
            for (payWay in deafinedList) {
                payWayList.add(PayWayBean(payWay.pwName, payWay.pwId))
            }
        }
        mData = payWayList
    }

    override fun convert(helper: BaseViewHolder, item: PayWayBean) {
        if (item.payChannel.contains("Pay", true)) {
            helper.itemView.findViewById<TextView>(R.id.tvTitle).text = mContext.getString(R.string.default_pay_way)
            helper.itemView.findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvTitle).text = mContext.getString(R.string.pay_way_defined_way)
            helper.itemView.findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
        }
        helper.addOnClickListener(helper.itemView.findViewById<ImageView>(R.id.ivMore).id)
        helper.itemView.findViewById<TextView>(R.id.tvTitle).visibility =
                if (helper.adapterPosition == 0 || helper.adapterPosition == definedStartIndex)
                    View.VISIBLE
                else
                    View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvPayWay).text = item.payName
    }
}

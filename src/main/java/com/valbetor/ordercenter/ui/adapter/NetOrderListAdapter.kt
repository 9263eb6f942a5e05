/*
 * Binds each order to a list row. Order number, time, delivery way and total are each built from a
 * string resource prefix plus the order field. The order's status then decides the status text
 * colour and which of the two action buttons appear. Both buttons are registered as child click
 * targets, so the adapter's item-child click listener receives the taps and can tell them apart by
 * view id.
 */
package com.valbetor.ordercenter.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.OrderInfo
import kotlinx.android.synthetic.main.item_net_order.view.*

class NetOrderListAdapter : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_net_order) {

    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        helper.itemView.tvOrderNo.text = mContext.getString(R.string.order_no) +  item.orderNo
        helper.itemView.tvOrderStatus.text = item.orderStatusDesc
        helper.itemView.tvOrderTime.text = mContext.getString(R.string.order_time2) + item.createdTime
        helper.itemView.tvExpressWay.text =  mContext.getString(R.string.deleve_way) + item.orderExpressDesc
        // The pay amount goes through formatNtdRounded before it is appended, so the row shows the
        // rounded display form.
        helper.itemView.tvTotalAmount.text = mContext.getString(R.string.total_price) +  formatNtdRounded(item.orderPayAmt)
        // Each matched status sets llBtn visibility itself, because rows are recycled and would
        // otherwise keep an earlier order's buttons.
        when (item.orderStatus) {
            "cancel" -> { //取消订单
                helper.itemView.llBtn.visibility = View.GONE
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.text_normal))
            }
            "send" -> { //配送中
                // A "send" order delivered to a store gets no buttons. Other delivery ways show
                // only the check-flow button, and the action button is hidden.
                if(item.orderExpress == "toStore"){
                    helper.itemView.llBtn.visibility = View.GONE
                }else{
                    helper.itemView.llBtn.visibility = View.VISIBLE
                    helper.itemView.btAction.visibility = View.GONE
                    helper.itemView.btCheckFlow.visibility = View.VISIBLE
                }
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_tx))
            }
            "unsend" -> {//待发货
                // "unsend" is the only case that shows btAction, labelled with send_good, with the
                // check-flow button hidden.
                helper.itemView.llBtn.visibility = View.VISIBLE
                helper.itemView.btAction.visibility = View.VISIBLE
                helper.itemView.btAction.text = mContext.getString(R.string.send_good)
                helper.itemView.btCheckFlow.visibility = View.GONE
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_red))
            }
            "complete" -> {//已完成
                helper.itemView.llBtn.visibility = View.GONE
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.green_tx))
            }
            "return" -> { //退货
                helper.itemView.llBtn.visibility = View.GONE
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.green_tx))
            }
        }
        // Registration runs for every status, including the ones whose button row is hidden.
        helper.addOnClickListener(helper.itemView.btAction.id)
        helper.addOnClickListener(helper.itemView.btCheckFlow.id)
    }
}

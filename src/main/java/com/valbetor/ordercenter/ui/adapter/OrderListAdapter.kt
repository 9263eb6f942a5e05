/*
 * Binds each order row in a list, filling the labelled number, time, source and summary texts from
 * the OrderInfo and colouring the status text. The row's original status colour is cached on the
 * view the first time it is bound, so a recycled row can get it back for statuses that have no
 * colour of their own.
 */
package com.valbetor.ordercenter.ui.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.enums.OrderStatusEnum
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.OrderInfo

class OrderListAdapter : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order_list) {
    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        // Each labelled field is the localized label with the raw value appended directly, so any
        // separator has to be part of the label string.
        helper.itemView.findViewById<TextView>(R.id.tvOrderNo).setText(mContext.getString(R.string.order_no) + item.orderNo)
        helper.itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(item.orderStatusDesc)
        helper.itemView.findViewById<TextView>(R.id.tvOrderTime).setText(mContext.getString(R.string.order_time) + item . createdTime)
        helper.itemView.findViewById<TextView>(R.id.tvOrderSource).setText(mContext.getString(R.string.order_source) + item . orderFromDesc)
        // The total_product_num string is a format pattern filled in order with the sale count and
        // then the rounded NTD pay amount, so its placeholders must match that order.
        helper.itemView.findViewById<TextView>(R.id.tvOrderDesc).setText(String . format (mContext.getString(R.string.total_product_num),item.goodsSaleNum,(formatNtdRounded(item.orderPayAmt))))
        // Status text colour follows the order status. Statuses other than these four show the
        // layout's default colour.
        val tvOrderStatus = helper.itemView.findViewById<TextView>(R.id.tvOrderStatus)
        // Runs only on the first bind of this view, while the colours are still the layout's, and
        // stores them in a tag keyed by the status view's own id; without it a recycled row would
        // keep the colour of whatever order it showed before.
        if (tvOrderStatus.getTag(R.id.tvOrderStatus) == null) tvOrderStatus.setTag(R.id.tvOrderStatus, tvOrderStatus.textColors)
        // Statuses are compared by their orderStatus value, and the first match wins.
        if(item.orderStatus ==OrderStatusEnum.COMPLETE.orderStatus){
            helper.itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(ContextCompat.getColor(mContext,R.color.green_tx))
        }else  if(item.orderStatus ==OrderStatusEnum.UNPAY.orderStatus){
            helper.itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(ContextCompat.getColor(mContext,R.color.yellow_tx))
        }else  if(item.orderStatus ==OrderStatusEnum.RETURN.orderStatus){
            helper.itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(ContextCompat.getColor(mContext,R.color.common_red))
        }else  if(item.orderStatus ==OrderStatusEnum.CANCEL.orderStatus){
            helper.itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(ContextCompat.getColor(mContext,R.color.text_normal))
        }else{
            // Restores the colours cached above, which by then always exist because the tag was
            // set earlier in this same call.
            tvOrderStatus.setTextColor(tvOrderStatus.getTag(R.id.tvOrderStatus) as ColorStateList)
        }
    }
}

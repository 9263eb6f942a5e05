/*
 * Binds one after-sale order row: the return number, status text, creation time, total amount and
 * return type, each after a localized label. The status wording comes from returnStatusDesc, but
 * its color is chosen by matching the raw returnStatus code.
 */
package com.valbetor.ordercenter.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import kotlinx.android.synthetic.main.item_after_sale_order.view.*

class AfterSaleOrderListAdapter : BaseQuickAdapter<AfterSaleOrderInfo, BaseViewHolder>(R.layout.item_after_sale_order){
    override fun convert(helper: BaseViewHolder, item: AfterSaleOrderInfo) {
        helper.itemView.tvOrderNo.text = mContext.getString(R.string.return_order_no) + item.returnNo
        helper.itemView.tvOrderStatus.text = item.returnStatusDesc
        helper.itemView.tvOrderTime.text = mContext.getString(R.string.asc_time) + item.createdTime
        helper.itemView.tvTotalAmount.text = mContext.getString(R.string.total_price) + item.returnAmt.formatNtdRounded()
        // Only this label gets its colon added in code; the other labels are joined to their
        // values directly.
        helper.itemView.tvDeveliverWay.text = mContext.getString(R.string.return_type) + ":" + item.returnTypeDesc
        // Only these four codes set a color. Any other returnStatus value leaves the status text
        // with whatever color the recycled view last had.
        when (item.returnStatus) {
            "apply" -> //申请退款中
            {
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_red))
            }
            "refused" -> //退款拒绝
            {
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal))
            }
            "refund" ->
            {
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_tx))
            }
            "agree" ->
            {
                helper.itemView.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_tx))
            }
        }
    }
}

/*
 * Binds linked transaction rows: the number, type and status, amount, channel name and a display
 * time. The time goes through formatTxnTime only when the raw value is exactly 14 characters;
 * otherwise the field is cleared.
 */
package com.valbetor.ordercenter.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import kotlinx.android.synthetic.main.item_receive_order_list.view.*

class LinkOrderListAdapter : BaseQuickAdapter<LinkOrderInfo,BaseViewHolder>(R.layout.item_receive_order_list){
    override fun convert(helper: BaseViewHolder, item: LinkOrderInfo) {
        helper.itemView.tvOrderNo.text = mContext.getString(R.string.order_no) + item.txnNo
        helper.itemView.tvOrderStatus.text = "${item.txnTypeDesc}" + "-" + item.txnStatusMsg
        // txnAmt is divided by 100.0 before formatting, so 12345 is formatted from 123.45.
        helper.itemView.tvOrderAmount.text = (item.txnAmt/100.0).formatNtdRounded()
        helper.itemView.tvOrderPayWay.text = item.chnName
        if(!TextUtils.isEmpty(item.txnTime) && item.txnTime.length == 14){
            helper.itemView.tvOrderTime.text = formatTxnTime(item.txnTime)
        }else {
            helper.itemView.tvOrderTime.text = ""
        }
    }

    // yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
    private fun formatTxnTime(txnTime: String):String{
        val sb = StringBuilder()
        sb.append(txnTime.substring(0,4)).append('-')
            .append(txnTime.substring(4,6)).append('-')
            .append(txnTime.substring(6,8)).append(' ')
            .append(txnTime.substring(8,10)).append(':')
            .append(txnTime.substring(10,12)).append(':')
            .append(txnTime.substring(12))
        return sb.toString()
    }
}

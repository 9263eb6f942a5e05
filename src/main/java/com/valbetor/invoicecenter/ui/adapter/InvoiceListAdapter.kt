/*
 * Fills one invoice row per list item: BaseQuickAdapter inflates item_invoice_list and calls
 * convert with a recycled holder, which writes the order number, invoice number, status and
 * creation time into the row's text views.
 */
package com.valbetor.invoicecenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo

class InvoiceListAdapter :BaseQuickAdapter<InvoiceSimpleInfo, BaseViewHolder>(R.layout.item_invoice_list) {

    /**
     * The order-number label is joined straight to its value, while the invoice-number label gets
     * a colon added. Status and time are shown exactly as the item holds them.
     */
    override fun convert(helper: BaseViewHolder, item: InvoiceSimpleInfo) {
        var tvOrderNo = helper.itemView.findViewById<TextView>(R.id.tvOrderNo)
        tvOrderNo.text = mContext.getString(R.string.order_no) + item.orderNo

        var tvInvoiceNo = helper.itemView.findViewById<TextView>(R.id.tvInvoiceNo)
        tvInvoiceNo.text = mContext.getString(R.string.invoice_no)+":" + item.invoiceNumber

        var tvStatus = helper.itemView.findViewById<TextView>(R.id.tvStatus)
        tvStatus.text = item.invoiceStatusDesc

        var tvTime = helper.itemView.findViewById<TextView>(R.id.tvTime)
        tvTime.text = item.createTime
    }
}

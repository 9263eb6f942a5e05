/*
 * Binds each StockProductInfo to an item_stock_query row in the stock search list. Each row shows
 * the product name, the barcode label with the code, and the stock label with the count and the
 * unit, where a null unit shows as nothing.
 */
package com.valbetor.stockcenter.ui.adapters

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.stockcenter.R
import com.valbetor.stockcenter.data.protocol.StockProductInfo

class StockQueryAdapter : BaseQuickAdapter<StockProductInfo, BaseViewHolder>(R.layout.item_stock_query) {
    override fun convert(helper: BaseViewHolder, item: StockProductInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        helper.itemView.findViewById<TextView>(R.id.tvProductCode).text = "${mContext.getString(R.string.barcode_str2)}${item.productCode}"
        helper.itemView.findViewById<TextView>(R.id.tvStock).text = "${mContext.getString(R.string.stock_m)}${item.stockNum}${item.unitName?:""}"
    }
}

/*
 * Binds the returned goods of an after-sale order into product rows, one per ReturnGoodsVo. Each
 * row shows the name, a per-unit price worked out from the line total, the returned quantity and
 * an optional spec label.
 */
package com.valbetor.ordercenter.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.ReturnGoodsVo

class ReturnOrderProductAdapter: BaseQuickAdapter<ReturnGoodsVo, BaseViewHolder>(R.layout.item_product_in_order_list) {
    override fun convert(helper: BaseViewHolder, item: ReturnGoodsVo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        // Unit price is the line total divided by the returned quantity. For example, 300 over 3
        // shows 100, rounded by formatNtdRounded.
        helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text = (item.totalAmt/item.goodsReturnNum).formatNtdRounded()
        helper.itemView.findViewById<TextView>(R.id.tvProductCount).text = "x ${item.goodsReturnNum}"
        // Visibility is set in both branches because rows are recycled. Without the else branch, a
        // spec label from an earlier item would stay visible.
        if (!TextUtils.isEmpty(item.skuName)){
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).text = mContext.getString(R.string.spec_m) + item.skuName
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility = View.GONE
        }
    }
}

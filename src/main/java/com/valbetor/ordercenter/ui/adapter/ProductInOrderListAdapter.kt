/*
 * Binds one product row of an order. It shows the pay price, adding a unit suffix when there is
 * one, the spec line when a SKU name exists, a struck-through original price when it differs from
 * the pay price, and the quantity. Each optional view is set to shown or hidden in both branches,
 * so recycled rows never keep the state of an earlier product.
 */
package com.valbetor.ordercenter.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.ordercenter.R

class ProductInOrderListAdapter : BaseQuickAdapter<ProductInOrderInfo, BaseViewHolder>(R.layout.item_product_in_order_list) {

    override fun convert(helper: BaseViewHolder, item: ProductInOrderInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        if(!TextUtils.isEmpty(item.unitName)){
          // With a unit the price reads as the formatted amount, a slash and the unit name.
          helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text = formatNtdRounded(item.goodsPayPrice)+"/"+item.unitName
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text = formatNtdRounded(item.goodsPayPrice)
        }
        if(!TextUtils.isEmpty(item.skuName)){
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility =View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).text =mContext.getString(R.string.spec_m)+ item.skuName
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility =View.GONE
        }
        // The original price appears only when the paid price differs from the list price.
        if(item.goodsPayPrice != item.goodsPrice){
          helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).text =formatNtdRounded(item.goodsPrice)
          // Assigning the flags sets strike-through as the only paint flag, rather than adding it
          // to the flags already set.
          helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).paint.flags =(Paint.STRIKE_THRU_TEXT_FLAG)
          helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).visibility =View.VISIBLE
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).visibility =View.GONE
        }

        // Quantity is shown as "x " followed by the sale count.
        helper.itemView.findViewById<TextView>(R.id.tvProductCount).text ="x "+item.goodsSaleNum
    }

}

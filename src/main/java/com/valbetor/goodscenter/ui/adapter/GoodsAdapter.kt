/*
 * Binds products to rows with name, price, stock and logo, and picks the quantity control by
 * specFlag. Products without specs are counted directly through a NumberButton that writes
 * selectNum onto the item and reports it via GoodsModifyListener. Products with specs instead show
 * a button whose taps go to the adapter's child-click listener, so the host handles choosing a
 * spec.
 */
package com.valbetor.goodscenter.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtd
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.widgets.NumberButton
import com.valbetor.goodscenter.R

class GoodsAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_goods) {
    private var onModifyProductListener: GoodsModifyListener? = null

    interface GoodsModifyListener {
        fun onProductModified(productInfo: ProductInfo)
    }

    fun setOnModifyProductListener(onModifyProductListener: GoodsModifyListener) {
        this.onModifyProductListener = onModifyProductListener
    }

    override fun convert(helper: BaseViewHolder, item: ProductInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvGoodName).text = item.productName
        helper.itemView.findViewById<TextView>(R.id.tvGoodPrice).text = formatNtd(item.storePrice)
        // Example: storeStockNum 12 and unitName "box" give the stock_str text, then ":" and
        // "12box"; without a unit only the number follows.
        if (!TextUtils.isEmpty(item.unitName)) {
            helper.itemView.findViewById<TextView>(R.id.tvGoodStock).text =
                (mContext.getString(R.string.stock_str) + ":"
                        + item.storeStockNum + item.unitName)
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvGoodStock).text =
                mContext.getString(R.string.stock_str) + ":" + item.storeStockNum
        }
        ImageLoader.loadIfNotNull(
            mContext,
            item.goodsLogo,
            helper.itemView.findViewById<ImageView>(R.id.ivGoodImg)
        )
        // specFlag 1 shows only the spec button and 0 only the stepper; any other value hides
        // both.
        helper.itemView.findViewById<View>(R.id.btChooseSpec).visibility =
            if (item.specFlag == 1) View.VISIBLE else View.GONE
        helper.itemView.findViewById<View>(R.id.btNumControl).visibility =
            if (item.specFlag == 0) View.VISIBLE else View.GONE
        // Forwards spec-button taps to the adapter's child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.btChooseSpec)
        helper.itemView.findViewById<NumberButton>(R.id.btNumControl).num = item.selectNum
        // Reassigned per bind so the recycled row updates the item it now displays; unlike the
        // cart row, no total text is refreshed here.
        helper.itemView.findViewById<NumberButton>(R.id.btNumControl).valueChangeListener =
            object : NumberButton.OnValueChangeListener {
                override fun onNumberChanged(i: Int) {
                    item.selectNum = i
                    if (onModifyProductListener != null) {
                        onModifyProductListener!!.onProductModified(item)
                    }
                }

                override fun onReachLimit(i: Int) {}
            }
    }
}

/*
 * Binds each ProductInOrderInfo of an order-confirmation list into an item_product_in_confirm row:
 * name, pay price, optional spec, a struck-through original price, count, subtotal and an edit
 * icon. The full list is kept in cartGoods, and resetData or showFirstThree then pushes either all
 * of it or its first three entries into the adapter. Callers assign cartGoods before calling
 * either method.
 */
package com.valbetor.ordercenter.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.ordercenter.R

/**
 * @description  订单确认商品列表适配器
 */
class ProductsInConfirmAdapter : BaseQuickAdapter<ProductInOrderInfo, BaseViewHolder>(R.layout.item_product_in_confirm) {

    /**
     * Starts as an empty list from init, so reading it before a caller assigns the real list does
     * not throw.
     */
    lateinit var cartGoods: List<ProductInOrderInfo>

    init {
        cartGoods = mutableListOf()
    }

    override fun convert(helper: BaseViewHolder, item: ProductInOrderInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        val tvPrice = helper.itemView.findViewById<TextView>(R.id.tvProductPrice)
        AppUtils.setPriceText(tvPrice, item.goodsPayPrice)
        if (!TextUtils.isEmpty(item.skuName)) {
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).text =
                mContext.getString(R.string.spec_m) + item.skuName
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).visibility = View.GONE
        }
        // The original price shows only when it differs from the pay price; for example, pay 80
        // against price 100 shows 100 struck through beside 80.
        if (item.goodsPayPrice != item.goodsPrice) {
            val tvOrignPrice = helper.itemView.findViewById<TextView>(R.id.tvOrignPrice)
            AppUtils.setPriceText(tvOrignPrice, item.goodsPrice)
            helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvOrignPrice).visibility = View.GONE
        }

        helper.itemView.findViewById<TextView>(R.id.tvProductCount).text = "X" + item.goodsSaleNum
        val tvLittleTotal = helper.itemView.findViewById<TextView>(R.id.tvLittleTotal)
        AppUtils.setPriceText(tvLittleTotal, item.totalAmt)

        val ivEdit = helper.itemView.findViewById<ImageView>(R.id.ivEdit)
        // The click is registered for every row, even those whose icon is hidden below.
        helper.addOnClickListener(ivEdit.id)

        // Editing is offered only for goods whose type is not "custom" and that carry a non-empty
        // productId.
        if (item.goodsType != "custom" && !item.productId.isNullOrEmpty()) {
            val ivEdit = helper.itemView.findViewById<ImageView>(R.id.ivEdit)
            ivEdit.visibility = View.VISIBLE
        } else {
            val ivEdit = helper.itemView.findViewById<ImageView>(R.id.ivEdit)
            ivEdit.visibility = View.GONE
        }
    }


    /**
     * setting cartGood's data to rv
     */
    fun resetData() {
        this.setNewData(cartGoods)
    }

    /**
     * Shows first three items in [cartGoods]
     */
    fun showFirstThree() {
        // Needs at least three entries in cartGoods, since subList(0,3) throws
        // IndexOutOfBoundsException on a shorter list.
        this.setNewData(cartGoods.subList(0,3))
    }


}

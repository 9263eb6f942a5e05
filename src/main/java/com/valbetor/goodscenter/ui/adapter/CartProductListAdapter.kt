/*
 * Binds cart products to rows showing name, unit price, spec text, line total, a quantity stepper
 * and a delete icon. Each row edits its ProductInfo in place: stepper changes and deletion write
 * selectNum on the item, then report that same item through the single CartModifyListener set by
 * the host. The adapter never removes or reorders rows itself, so the host decides what a changed
 * or zero quantity means.
 */
package com.valbetor.goodscenter.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.widgets.NumberButton
import com.valbetor.goodscenter.R

class CartProductListAdapter :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_products_in_order) {

    /**
     * Optional; when unset, quantity changes and deletions still update the item but nobody is
     * told.
     */
    private var onModifyProductListener: CartModifyListener? = null

    interface CartModifyListener {
        fun onProductModified(productInfo: ProductInfo)
    }

    fun setOnModifyProductListener(onModifyProductListener: CartModifyListener) {
        this.onModifyProductListener = onModifyProductListener
    }

    override fun convert(helper: BaseViewHolder, item: ProductInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        if (!TextUtils.isEmpty(item.unitName)) {
            helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text =
                formatNtdRounded(item.storePrice) + "/" + item.unitName
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text =
                formatNtdRounded(item.storePrice)
        }
        // specFlag 1 shows the SKU name after the spec label; any other value shows specDesc, or
        // only the label when specDesc is null.
        if (item.specFlag == 1) {
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).text =
                mContext.getString(R.string.spec_m) + item.skuName
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvSpecs).text =
                mContext.getString(R.string.spec_m) + (item.specDesc ?: "")
        }
        // Line total, e.g. storePrice 25 and selectNum 3 give formatNtdRounded(75).
        helper.itemView.findViewById<TextView>(R.id.tvProductTotalPrice).text =
            formatNtdRounded(item.storePrice * item.selectNum)
        helper.itemView.findViewById<NumberButton>(R.id.btNumControl).num = item.selectNum
        // Reassigned on each bind so a recycled row's callbacks write to the item it currently
        // shows.
        helper.itemView.findViewById<NumberButton>(R.id.btNumControl).valueChangeListener =
            object : NumberButton.OnValueChangeListener {
                override fun onNumberChanged(i: Int) {
                    item.selectNum = i
                    // Refreshes only this row's total text instead of rebinding the row while the
                    // user taps.
                    helper.itemView.findViewById<TextView>(R.id.tvProductTotalPrice).text =
                        formatNtdRounded(item.storePrice * item.selectNum)
                    if (onModifyProductListener != null) {
                        onModifyProductListener!!.onProductModified(item)
                    }
                }

                override fun onReachLimit(i: Int) {}
            }
        helper.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClick {
            // A zero quantity marks deletion; the row stays until the host changes the data.
            item.selectNum = 0
            onModifyProductListener?.onProductModified(item)
        }
    }
}

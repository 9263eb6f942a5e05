/*
 * Shows cart lines with name, unit price, a quantity stepper and a line total. Quantity changes
 * and deletions are reported through one optional ProductModifyListener. Each edit first writes
 * selectNum into the bound ProductInfo, so the listener receives the already updated object. The
 * listener field is read only when an event fires, so it can be set before or after rows are
 * bound.
 */
package com.valbetor.goodscenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.widgets.NumberButton
import com.valbetor.goodscenter.R
import kotlinx.android.synthetic.main.item_products_in_order.view.*

class QuickCartProductListAdapter :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_products_in_order) {

    interface ProductModifyListener {
        fun onProductModified(productInfo: ProductInfo)
    }

    private var modifyListener: ProductModifyListener? = null

    fun setOnModifyProductListener(onModifyProductListener: ProductModifyListener) {
        modifyListener = onModifyProductListener
    }

    override fun convert(helper: BaseViewHolder, item: ProductInfo) {
        helper.itemView.tvProductName.text = item.productName
        helper.itemView.tvProductPrice.text = formatNtdRounded(item.storePrice)

        helper.itemView.btNumControl.setNumber(item.selectNum)

        // The line total is quantity times unit price, for example 3 × 45 gives 135, rounded only
        // for display.
        helper.itemView.tvProductTotalPrice.text = formatNtdRounded(item.selectNum * item.storePrice)
        helper.itemView.btNumControl.setOnNumberChangeListener(object : NumberButton.OnNumberChangeListener {
            // Out-of-range values are ignored, so the item, its total and the listener stay
            // unchanged.
            override fun onNumberOutOfRange(number: Int) {
            }

            override fun onNumberChanged(number: Int) {
                item.selectNum = number
                helper.itemView.tvProductTotalPrice.text = formatNtdRounded(item.selectNum * item.storePrice)
                modifyListener?.onProductModified(item)
            }
        })

        helper.itemView.ivDelete.setOnClick {
            // Quantity is zeroed and reported before removal, so the listener sees the item as
            // dropped while it is still in the adapter's data. The whole list is then redrawn.
            item.selectNum = 0
            modifyListener?.onProductModified(item)
            data.remove(item)
            notifyDataSetChanged()
        }
    }
}

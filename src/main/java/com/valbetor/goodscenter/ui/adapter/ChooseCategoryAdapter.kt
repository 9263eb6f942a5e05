/*
 * Lists categories with a check mark on at most one row, tracked by position, and reports the
 * chosen category id.
 */
package com.valbetor.goodscenter.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean

class ChooseCategoryAdapter :
    BaseQuickAdapter<ChooseCategoryBean, BaseViewHolder>(R.layout.item_choose_category) {
    /**
     * -1 means no row is checked.
     */
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ChooseCategoryBean) {
        helper.setText(R.id.tvCategoryName, item.categoryName)
        helper.itemView.findViewById<ImageView>(R.id.ivMark)
            .setImageResource(if (selectedPosition == helper.layoutPosition) R.mipmap.check else R.mipmap.uncheck)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Clears the selection before replacing data so a stale position cannot mark a row in the new
     * list.
     */
    fun setCategories(list: List<ChooseCategoryBean>?) {
        selectedPosition = -1
        setNewData(list)
    }

    /**
     * Falls back to 0 whenever getItem returns null for selectedPosition.
     */
    val selectedCategoryId: Int
        get() = if (getItem(selectedPosition) != null) getItem(selectedPosition)!!.categoryId else 0
}

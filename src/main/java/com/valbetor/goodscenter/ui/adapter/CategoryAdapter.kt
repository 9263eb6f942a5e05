/*
 * Shows category names as a selectable list, highlighting one row by position and exposing that
 * row's category id; the first row is selected by default.
 */
package com.valbetor.goodscenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.CategoryInfo

class CategoryAdapter :
    BaseQuickAdapter<CategoryInfo, BaseViewHolder>(R.layout.item_category) {
    /**
     * Compared with each row's layoutPosition in convert to set the TextView's selected state.
     */
    private var selectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CategoryInfo) {
        helper.setText(R.id.tvCategory, item.categoryName)
        helper.getView<TextView>(R.id.tvCategory).isSelected = selectedPosition == helper.layoutPosition
    }

    // Resets the selection without refreshing the list
    fun clearSelection() {
        selectedPosition = 0
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedCategoryId(): String {
        // Empty string when getItem gives null for the selected position, for example on an empty
        // list.
        return getItem(selectedPosition)?.categoryId ?: ""
    }
}

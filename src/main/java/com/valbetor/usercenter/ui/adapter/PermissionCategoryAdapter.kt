/*
 * Renders RolePermissionData categories by typeName, highlighting one row tracked by position.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.RolePermissionData
import com.valbetor.usercenter.R

class PermissionCategoryAdapter :
    BaseQuickAdapter<RolePermissionData, BaseViewHolder>(R.layout.item_category) {

    /**
     * Starts at 0, so the first category is highlighted by default.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: RolePermissionData) {
        helper.setText(R.id.tvCategory, item.typeName)
            .getView<TextView>(R.id.tvCategory).isSelected =
            selectedPosition == helper.layoutPosition
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every row so both the previously and newly highlighted rows pick up the change.
        notifyDataSetChanged()
    }
}

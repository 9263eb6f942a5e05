/*
 * Lists categories for management, showing each name with move and edit icons and forwarding edit
 * taps to the adapter's child-click listener.
 */
package com.valbetor.goodscenter.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.CategoryInfo

class ManageCategoryAdapter :
    BaseQuickAdapter<CategoryInfo?, BaseViewHolder>(R.layout.item_manage_info) {
    /**
     * Fixed at false, so both icons always stay visible; unlike the brand and unit adapters, no
     * constructor argument sets it.
     */
    private val locked = false

    override fun convert(helper: BaseViewHolder, categoryInfo: CategoryInfo?) {
        helper.addOnClickListener(R.id.ivEdit)
        // A null item or categoryName leaves the row label empty.
        helper.itemView.findViewById<TextView>(R.id.tvInfo).text = categoryInfo?.categoryName
        helper.itemView.findViewById<View>(R.id.ivMove).visibility =
            if (locked) View.GONE else View.VISIBLE
        helper.itemView.findViewById<View>(R.id.ivEdit).visibility =
            if (locked) View.GONE else View.VISIBLE
    }
}

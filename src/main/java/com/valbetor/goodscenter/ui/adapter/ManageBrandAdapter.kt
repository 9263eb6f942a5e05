/*
 * Lists brands for management, one name per row, with move and edit icons hidden when the adapter
 * is built with locked true.
 */
package com.valbetor.goodscenter.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.BrandInfo

// When locked, the move and edit icons are hidden
class ManageBrandAdapter(private val locked: Boolean = false) : BaseQuickAdapter<BrandInfo?, BaseViewHolder>(R.layout.item_manage_info) {
    override fun convert(helper: BaseViewHolder, brandInfo: BrandInfo?) {
        // A null item or brandName leaves the row label empty.
        helper.itemView.findViewById<TextView>(R.id.tvInfo).text = brandInfo?.brandName
        // Edit taps reach the adapter's child-click listener with this row's position.
        helper.addOnClickListener(R.id.ivEdit)
        helper.itemView.findViewById<View>(R.id.ivMove).visibility =
            if (locked) View.GONE else View.VISIBLE
        helper.itemView.findViewById<View>(R.id.ivEdit).visibility =
            if (locked) View.GONE else View.VISIBLE
    }
}

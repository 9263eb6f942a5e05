/*
 * Lists units for management, one name per row, with move and edit icons hidden when the adapter
 * is built with locked true.
 */
package com.valbetor.goodscenter.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.UnitInfo

// When locked, the move and edit icons are hidden
class ManageUnitAdapter(private val locked: Boolean = false) :
    BaseQuickAdapter<UnitInfo?, BaseViewHolder>(R.layout.item_manage_info) {
    override fun convert(helper: BaseViewHolder, unitInfo: UnitInfo?) {
        // A null item or unitName leaves the row label empty.
        helper.itemView.findViewById<TextView>(R.id.tvInfo).text = unitInfo?.unitName
        // Edit taps reach the adapter's child-click listener with this row's position.
        helper.addOnClickListener(R.id.ivEdit)
        helper.itemView.findViewById<View>(R.id.ivMove).visibility =
            if (locked) View.GONE else View.VISIBLE
        helper.itemView.findViewById<View>(R.id.ivEdit).visibility =
            if (locked) View.GONE else View.VISIBLE

    }
}

/*
 * Binds each RoleInfo to an item_role row that shows only its roleName, with no selection or other
 * state.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.usercenter.R

class RoleListAdapter :
    BaseQuickAdapter<RoleInfo, BaseViewHolder>(R.layout.item_role) {
    override fun convert(helper: BaseViewHolder, item: RoleInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvRoleName).text = item.roleName
    }
}

/*
 * Lists RolePermissionInfo entries by permissionName with a check or uncheck icon, reusing the
 * item_pay_way3 row layout and its view ids from the pay way list.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.usercenter.R

class PermissionAdapter :
    BaseQuickAdapter<RolePermissionInfo, BaseViewHolder>(R.layout.item_pay_way3) {
    override fun convert(helper: BaseViewHolder, item: RolePermissionInfo) {
        val view = helper.itemView
        view.findViewById<TextView>(R.id.tvPayWay).text = item.permissionName
        // Selection is read from the item on each bind.
        view.findViewById<ImageView>(R.id.ivMark)
            .setImageResource(if (item.isSelected) R.mipmap.check else R.mipmap.uncheck)
    }
}

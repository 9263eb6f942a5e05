/*
 * Lists staff for selection in item_staff2 rows, each showing the user name and mobile number
 * taken directly from StaffInfo without any formatting.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.usercenter.R

/**
 * 选择职员列表
 */

class ChooseStaffAdapter : BaseQuickAdapter<StaffInfo, BaseViewHolder>(R.layout.item_staff2) {

    override fun convert(helper: BaseViewHolder, item: StaffInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvStaffName).text = item.userName
        helper.itemView.findViewById<TextView>(R.id.tvStaffTel).text = item.userMobile
    }

}

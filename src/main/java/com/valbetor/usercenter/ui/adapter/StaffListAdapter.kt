/*
 * Binds StaffInfo to item_staff rows, showing roleName as a header only where the role changes.
 */
package com.valbetor.usercenter.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.usercenter.R

class StaffListAdapter :
    BaseQuickAdapter<StaffInfo, BaseViewHolder>(R.layout.item_staff) {
    override fun convert(helper: BaseViewHolder, item: StaffInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvGrade).text = item.roleName
        helper.itemView.findViewById<TextView>(R.id.tvStaffName).text = item.userName

        // Show the role header only on the first staff member of each role group
        if (helper.layoutPosition==0||(helper.layoutPosition>0&&
                    item.roleId!=data[helper.layoutPosition-1].roleId))
            // Both branches set visibility because recycled rows keep their last state. Grouping
            // assumes the data is ordered by roleId, so roles A, A, B show headers at positions 0
            // and 2.
            helper.itemView.findViewById<TextView>(R.id.tvGrade).visibility= View.VISIBLE
        else
            helper.itemView.findViewById<TextView>(R.id.tvGrade).visibility= View.GONE
    }
}

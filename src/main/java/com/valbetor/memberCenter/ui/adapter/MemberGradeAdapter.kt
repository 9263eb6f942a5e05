/*
 * Shows each member grade as one line of text in the form gradeName(benefits), with the benefits
 * built by AppUtils.buildBenefitText.
 */
package com.valbetor.memberCenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.memberCenter.R

class MemberGradeAdapter : BaseQuickAdapter<MemberGradeInfo, BaseViewHolder>(R.layout.item_member_grade) {

    override fun convert(helper: BaseViewHolder, item: MemberGradeInfo) {

        // Only the first row gets the default_grade string between the opening parenthesis and the
        // benefits. With gradeName Basic, that row reads Basic( + default_grade + benefits + ), so
        // the adapter expects the default grade to come first.
        if (helper.adapterPosition == 0) {
            helper.itemView.findViewById<TextView>(R.id.tvGradeDesc).text = item.gradeName + "("  + mContext.getString(R.string.default_grade) + AppUtils.buildBenefitText(
                item.benefitList,
                mContext
            ) + ")"
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvGradeDesc).text = item.gradeName + "(" + AppUtils.buildBenefitText(
                item.benefitList,
                mContext
            ) + ")"
        }


    }
}

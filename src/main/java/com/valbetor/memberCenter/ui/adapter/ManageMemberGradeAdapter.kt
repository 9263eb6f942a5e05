/*
 * Renders the member grade tiers for a management list, one row per MemberGradeInfo, through
 * BaseQuickAdapter's convert callback. Each row is first styled by its adapter position, which
 * chooses a tier label, row and label backgrounds, one text color and a trailing icon. The row is
 * then filled from the item with its name, benefit text and condition. getConditionText turns
 * needIntegral into the condition line. The styling reads nothing from the item, so the list must
 * be supplied in tier order for labels and colors to line up with the data.
 */
package com.valbetor.memberCenter.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.memberCenter.R

/**
 * Binds MemberGradeInfo items to the item_member_grade_manage layout, using the mContext inherited
 * from BaseQuickAdapter.
 */
class ManageMemberGradeAdapter : BaseQuickAdapter<MemberGradeInfo, BaseViewHolder>(R.layout.item_member_grade_manage) {

    /**
     * The styling step runs before the text step, and the text step runs for every position, so
     * even rows that match no branch still get their name, benefit and condition text.
     */
    override fun convert(helper: BaseViewHolder, item: MemberGradeInfo) {
        // A row styled for one tier is never reused at another position.
        helper.setIsRecyclable(false)

        // Position 1 shows level2, position 2 shows level3, and so on, so the list order must
        // match the tier order. Positions 0 and above 4 match no branch. For them, no level label,
        // background, color or icon is set here, and the row keeps the look its layout gives.
        when (helper.adapterPosition) {
            // The four branches follow one pattern and differ only in their resources: the level
            // string, the row background, the label background, one text color shared by all three
            // text views, and the condition icon.
            1 -> {
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).text =
                    mContext.getString(R.string.level2)
                helper.itemView.background =
                    mContext.getDrawable(R.mipmap.members_gold_bj)
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).background =
                    mContext.getDrawable(R.drawable.bg_left_gold)
                helper.itemView.findViewById<TextView>(R.id.tvMemberName)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_88))
                helper.itemView.findViewById<TextView>(R.id.tvMemberBenefit)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_88))
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_88))

                // The !! throws a NullPointerException if the drawable cannot be loaded. Bounds
                // are set to the drawable's minimum size because setCompoundDrawables draws a
                // drawable with the bounds it already has, and without them the icon would not
                // show.
                val drawable = mContext.getDrawable(R.mipmap.members_gold)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                // The icon goes in the right-hand slot. The condition text set at the end of
                // convert replaces only the text, so the icon stays beside it.
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setCompoundDrawables(null, null, drawable, null)
            }
            2 -> {
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).text =
                    mContext.getString(R.string.level3)
                helper.itemView.background =
                    mContext.getDrawable(R.mipmap.members_platinum_bj)
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).background =
                    mContext.getDrawable(R.drawable.bg_left_platinum)

                helper.itemView.findViewById<TextView>(R.id.tvMemberName)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4c))
                helper.itemView.findViewById<TextView>(R.id.tvMemberBenefit)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4c))
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4c))

                val drawable = mContext.getDrawable(R.mipmap.members_platinum)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setCompoundDrawables(null, null, drawable, null)

            }
            3 -> {

                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).text =
                    mContext.getString(R.string.level4)
                helper.itemView.background =
                    mContext.getDrawable(R.mipmap.members_pebble_bj)
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).background =
                    mContext.getDrawable(R.drawable.bg_left_pebble)

                helper.itemView.findViewById<TextView>(R.id.tvMemberName)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4f))
                helper.itemView.findViewById<TextView>(R.id.tvMemberBenefit)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4f))
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_4f))

                val drawable = mContext.getDrawable(R.mipmap.members_pebble)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setCompoundDrawables(null, null, drawable, null)

            }
            4 -> {
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).text =
                    mContext.getString(R.string.level5)
                helper.itemView.background =
                    mContext.getDrawable(R.mipmap.members_diamond_bj)
                helper.itemView.findViewById<TextView>(R.id.tvLevelNum).background =
                    mContext.getDrawable(R.drawable.bg_left_diamond)

                helper.itemView.findViewById<TextView>(R.id.tvMemberName)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_c1))
                helper.itemView.findViewById<TextView>(R.id.tvMemberBenefit)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_c1))
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.member_c1))

                val drawable = mContext.getDrawable(R.mipmap.members_diamond)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                helper.itemView.findViewById<TextView>(R.id.tvCondition)
                    .setCompoundDrawables(null, null, drawable, null)
            }
        }

        // gradeName is shown as it stands, while the benefit line is built by
        // AppUtils.buildBenefitText from benefitList and the adapter's context.
        helper.itemView.findViewById<TextView>(R.id.tvMemberName).text = item.gradeName
        helper.itemView.findViewById<TextView>(R.id.tvMemberBenefit).text =
            AppUtils.buildBenefitText(item.benefitList, mContext)
        helper.itemView.findViewById<TextView>(R.id.tvCondition).text =
            getConditionText(item)
    }

    /**
     * Picks the condition line from needIntegral alone. A positive value is inserted into
     * need_integral_str, so needIntegral 500 yields that string formatted with 500. A value of 0
     * or any negative value yields no_condition. String.format here uses the device's default
     * locale.
     */
    private fun getConditionText(info: MemberGradeInfo): String {
        if (info.needIntegral > 0) {
            return String.format(mContext.getString(R.string.need_integral_str), info.needIntegral)
        } else {
            return mContext.getString(R.string.no_condition)
        }
    }
}

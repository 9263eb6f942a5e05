/*
 * Shows the current shift's reconciliation as a sectioned list. buildDayCheckList flattens a
 * ShiftInfo into DayCheckEntityBean items. Title-only items become section heads drawn by
 * convertHead. Items wrapping a ShiftDailyDetailBoBean are drawn by convert, which shows either a
 * count or an amount. The result is a sales header with seven fixed totals, then an income header
 * with the channel details and an optional change row.
 */
package com.valbetor.usercenter.ui.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.ShiftDailyDetailBoBean
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.beans.DayCheckEntityBean

/**
 * 当班对账
 */

class DayCheckAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<DayCheckEntityBean>) : BaseSectionQuickAdapter<DayCheckEntityBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    /**
     * Fixes the content and header layouts so callers pass only the data list.
     */
    constructor(data: List<DayCheckEntityBean>) : this(R.layout.item_daycheck_content, R.layout.item_daycheck_title, data) {

    }

    companion object {
        /** 构造日结信息数组*/
        fun buildDayCheckList(dayCheckInfo: ShiftInfo, context: Context): MutableList<DayCheckEntityBean> {
            // The order of the adds is the display order, so nothing is sorted afterwards and a
            // new row must be inserted at its intended position.
            val daycheckList = mutableListOf<DayCheckEntityBean>()
            daycheckList.add(DayCheckEntityBean(context.getString(R.string.sale_static)))

            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.total_cash_amount), dayCheckInfo.totalCashAmt)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.sale_amount2), dayCheckInfo.totalSaleAmt)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.sale_order_count), dayCheckInfo.totalSaleNum)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.return_count), dayCheckInfo.totalReturnNum)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.return_amount), dayCheckInfo.totalReturnAmt)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.coupon_amount), dayCheckInfo.couponAmt)))
            daycheckList.add(DayCheckEntityBean(ShiftDailyDetailBoBean(context.getString(R.string.total_acture), dayCheckInfo.totalActualAmt)))
            daycheckList.add(DayCheckEntityBean(context.getString(R.string.income_static)))
            // A null detail list leaves the income section with only its header and, at most, the
            // change row.
            dayCheckInfo.shiftDailyDetailBoList?.let { detailList ->
                for (bean in detailList) {
                    daycheckList.add(DayCheckEntityBean(bean))
                }
            }
            // The change row is added only for positive amounts. For example, 0.0 adds nothing
            // while 50.0 appends one row.
            if (dayCheckInfo.cashChangeAmt >0) {
                daycheckList.add(DayCheckEntityBean(dayCheckInfo.cashChangeAmt))
            }
            return daycheckList
        }
    }


    override fun convert(helper: BaseViewHolder, item: DayCheckEntityBean) {
        helper.itemView.findViewById<TextView>(R.id.tvChanel).text = item.t.channelName
        // Only an exact -1.0 switches the row to showing typeCount. Any other value, including
        // other negatives, is shown as money via trimTrailingZeros.
        if (item.t.channelMoney == -1.0) {
            helper.itemView.findViewById<TextView>(R.id.tvAmount).text = item.t.typeCount.toString()
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvAmount).text = trimTrailingZeros(item.t.channelMoney)
        }
    }

    /**
     * Head items display only their header text.
     */
    override fun convertHead(helper: BaseViewHolder, item: DayCheckEntityBean) {
        helper.itemView.findViewById<TextView>(R.id.tvTitle).text = item.header
    }

}

/*
 * Builds the selectable list of payment ways in the constructor and draws each one as a row with a
 * check mark. It puts the built-in ways first and the user-defined ways after them. The chosen
 * position is saved to preferences on every tap and read back at construction, so the selection
 * survives restarts. getSelectedPayWay turns that position back into its item.
 */
package com.valbetor.ordercenter.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.PayWayBean
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.ordercenter.R

/**
 * 支付方式
 */
class PayWayListAdapter(definedList: List<DefinedPayInfo>) : BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way2) {

    /**
     * The selection is stored as a list position, not as a channel code.
     */
    private var payTypeIndex = 0
    // first position of the user-defined pay ways, -1 when there are none
    private  var  definedStartPosition=-1
    init {
        // Restores the last saved position, or 0, the first row, when nothing was saved.
        payTypeIndex = PreferenceUtils.getInt("PAY_TYPE_INDEX", 0)
        val payTypes = ArrayList<PayWayBean>()
        // Built-in ways are added in a fixed order (scan, cash, swipe card, LINE Pay). Only cash
        // is added unconditionally; the others depend on flags on the application context.
        if(BaseApplication.context.isScanPayEnabled){
            payTypes.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_scan), PayWay.SCAN.channelCode))
        }
        payTypes.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_cash), PayWay.CASH.channelCode))
        if(BaseApplication.context.isSwipeCardEnabled){
            payTypes.add(PayWayBean(BaseApplication.context.getString(R.string.pay_way_swipe_card), PayWay.SWIPECARD.channelCode))
        }
        if(BaseApplication.context.isLinePayEnabled){
            payTypes.add(PayWayBean(BaseApplication.context.getString(R.string.pay_line_pay), PayWay.LINEPAY.channelCode))
        }
        if(definedList.isNotEmpty()){
            // The defined ways start right after the built-ins; e.g. with only scan and cash
            // enabled the size is 2, so the first defined way sits at position 2.
            definedStartPosition =payTypes.size
            definedList.forEach { item->
                payTypes.add(PayWayBean(item.pwName, item.pwId))
            }
        }
        // The list is assigned straight to mData inside init, so no change notification is sent.
        mData = payTypes
    }

    override fun convert(helper: BaseViewHolder, item: PayWayBean) {
        // The group header text depends only on whether the channel code contains the substring
        // "pay".
        if(item.payChannel .contains("pay")){
            helper.itemView.findViewById<TextView>(R.id.tvTitle).setText(mContext.getString(R.string.default_pay_way))
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvTitle).setText(mContext.getString(R.string.pay_way_defined_way))
        }
        // The header shows only on the first row of each group; when there are no defined ways,
        // definedStartPosition stays -1 and matches no row.
        helper.itemView.findViewById<TextView>(R.id.tvTitle).visibility = if (helper.adapterPosition == 0 || helper.adapterPosition ==definedStartPosition) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvPayWay).setText(item.payName)
        helper.itemView.findViewById<ImageView>(R.id.ivMark).setImageResource(if (payTypeIndex == helper.layoutPosition) R.mipmap.check else R.mipmap.uncheck)
        helper.itemView.findViewById<LinearLayout>(R.id.llPay).setOnClick {
            // A tap moves the selection, redraws every row so the old check mark is cleared, and
            // then saves the new position.
            payTypeIndex = helper.adapterPosition
            notifyDataSetChanged()
            PreferenceUtils.putInt("PAY_TYPE_INDEX", payTypeIndex)
        }

    }


    fun getSelectedPayWay():PayWayBean?{
        // Returns null when the saved position is outside the current list.
        return getItem(payTypeIndex)
    }
}

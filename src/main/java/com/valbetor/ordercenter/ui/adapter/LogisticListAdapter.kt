/*
 * Labels each logistics row as a numbered package: the localized package_s text followed by the
 * row's layout position plus one, so the first row ends in 1.
 */
package com.valbetor.ordercenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import kotlinx.android.synthetic.main.item_logistic.view.*

class LogisticListAdapter : BaseQuickAdapter<LogisticsInfo, BaseViewHolder>(R.layout.item_logistic){
    override fun convert(helper: BaseViewHolder, item: LogisticsInfo) {
        helper.itemView.tvInfo.text = "${mContext.getString(R.string.package_s)}${helper.layoutPosition+1}"
    }
}

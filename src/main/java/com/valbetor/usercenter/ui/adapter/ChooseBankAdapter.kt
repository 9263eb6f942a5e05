/*
 * Lists banks for selection, one item_bank row per BankInfo showing only its name; the adapter
 * itself registers no click listener.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.BankInfo

/**
 * 选择银行列表
 */

class ChooseBankAdapter : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.item_bank) {

    override fun convert(helper: BaseViewHolder, item: BankInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvBankName).text = item.bankName
    }

}

/*
 * Lists bank branches for selection, reusing the item_bank row layout and writing each branch's
 * bankName into tvBankName, so branch rows look the same as bank rows.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.BankBranchInfo

/**
 * 选择银行支行列表
 */

class ChooseBankBranchAdapter : BaseQuickAdapter<BankBranchInfo, BaseViewHolder>(R.layout.item_bank) {

    override fun convert(helper: BaseViewHolder, item: BankBranchInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvBankName).text = item.bankName
    }

}

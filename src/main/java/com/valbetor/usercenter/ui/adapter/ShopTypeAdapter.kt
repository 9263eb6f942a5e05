/*
 * Lists ManageTypeInfo entries by their text, reusing the item_bank row layout and its tvBankName
 * view.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ManageTypeInfo

class ShopTypeAdapter :
    BaseQuickAdapter<ManageTypeInfo, BaseViewHolder>(R.layout.item_bank) {
    override fun convert(helper: BaseViewHolder, item: ManageTypeInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvBankName).text = item.text
    }
}

/*
 * Binds each LoveCodeBean into an item_love_code row, putting loveCode in the dish_name view and
 * name in the tv_quant view.
 */
package com.valbetor.baselibrary.widgets.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.data.invoice.LoveCodeBean

class LoveCodeAdapter:BaseQuickAdapter<LoveCodeBean,BaseViewHolder>(R.layout.item_love_code) {

    override fun convert(helper: BaseViewHolder, item: LoveCodeBean) {
        helper.setText(R.id.dish_name,item.loveCode)
        helper.setText(R.id.tv_quant,item.name)
    }
}

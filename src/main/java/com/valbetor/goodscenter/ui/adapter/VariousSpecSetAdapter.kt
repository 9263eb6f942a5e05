/*
 * Binds SpecInfo items to the item_many_spec layout. Its convert sets no views, so each row shows
 * the layout as inflated.
 */
package com.valbetor.goodscenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.SpecInfo

class VariousSpecSetAdapter : BaseQuickAdapter<SpecInfo, BaseViewHolder>(R.layout.item_many_spec) {

    override fun convert(helper: BaseViewHolder, info: SpecInfo?) {
    }
}

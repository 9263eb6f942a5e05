/*
 * Adapter for item_consume_record rows whose items are StaffInfo. convert sets no views, so each
 * row shows its layout as inflated.
 */
package com.valbetor.memberCenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.memberCenter.R

class ConsumeRecordAdapter : BaseQuickAdapter<StaffInfo, BaseViewHolder>(R.layout.item_consume_record) {

    override fun convert(helper: BaseViewHolder, info: StaffInfo?) {
    }
}

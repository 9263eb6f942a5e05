/*
 * Shows one image per row. Each String item is the source passed to ImageLoader.loadIfNotNull for
 * ivApplyImg.
 */
package com.valbetor.ordercenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.item_apply_img.view.*

class ApplyImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_apply_img){
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.loadIfNotNull(mContext,item,helper.itemView.ivApplyImg)
    }
}

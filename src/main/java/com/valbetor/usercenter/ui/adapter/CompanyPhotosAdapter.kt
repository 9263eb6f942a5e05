/*
 * Shows business photos, each loaded from a remote URL when one is present and otherwise set from
 * a local URI. Every row has a delete icon whose taps go to the adapter's child-click listener.
 * Calling hideDeleteButton hides that icon in rows bound after the call.
 */
package com.valbetor.usercenter.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.beans.UpLoadImgBean

/**
 * 营业相册Adapter
 */
class CompanyPhotosAdapter() : BaseQuickAdapter<UpLoadImgBean, BaseViewHolder>(R.layout.item_photos) {
    private var DeleteButtonHidden = false

    override fun convert(helper: BaseViewHolder, item: UpLoadImgBean) {
        if (item.imageUrl.isNotEmpty()) {
            ImageLoader.instance.loadIfNotNull(mContext, item.imageUrl, helper.itemView.findViewById<ImageView>(R.id.ivImg))
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivImg).setImageURI(item.imageUri)
        }
        // hideDeleteButton does not notify the adapter, so rows that are already bound keep their
        // icon until they are bound again.
        if (DeleteButtonHidden) {
            helper.itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        }
        helper.addOnClickListener(helper.itemView.findViewById<ImageView>(R.id.ivDelete).id)

    }

    fun hideDeleteButton() {
        DeleteButtonHidden = true
    }
}

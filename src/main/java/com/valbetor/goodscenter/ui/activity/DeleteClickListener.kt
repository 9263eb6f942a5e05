/*
 * Handles the header bar's delete action for an edited product by showing a confirmation dialog.
 * On confirm it asks the activity's presenter to delete that product's goodsId, and the dialog's
 * input text is ignored.
 */
package com.valbetor.goodscenter.ui.activity

import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.goodscenter.R

class DeleteClickListener(private val info: ProductInfo,
                          private val activity: AddProductActivity): HeaderBar.OnRightClickListener {
    override fun onClick() {
        val builderTip1 = SimpleDialog.Builder(activity, 2)
        builderTip1.setMsg(activity.getString(R.string.sure_delete_pro))
        builderTip1.setConfirmListener(object : SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                activity.mPresenter.deleteProduct(info.goodsId)
            }
        })
        val tipDialog1 = builderTip1.build()
        tipDialog1.show()
    }
}

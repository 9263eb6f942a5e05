/*
 * On dialog confirm, navigates with ARouter to "/member2/openMerVip" with KEY_IS_CONTINUE false,
 * ignoring the input text.
 */
package com.valbetor.goodscenter.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.widgets.SimpleDialog

class OpenVipConfirmListener: SimpleDialog.OnConfirmListener {
    override fun onConfirm(inputStr: String) {
        ARouter.getInstance().build("/member2/openMerVip")
            .withBoolean("KEY_IS_CONTINUE",false)
            .navigation()
    }
}

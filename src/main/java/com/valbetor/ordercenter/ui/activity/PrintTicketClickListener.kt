/*
 * Handles the header-bar print action: after the user confirms in a dialog, it posts the order
 * detail on the RxBus for its subscribers.
 */
package com.valbetor.ordercenter.ui.activity

import com.eightbitlab.rxbus.Bus
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R

class PrintTicketClickListener(private val orderInfo: OrderDetailInfo, val activity: OrderDetailActivity,
                               order: OrderDetailInfo) : HeaderBar.OnRightClickListener {
    override fun onClick() {
        val builder = SimpleDialog.Builder(activity, 2)
        builder.setMsg(activity.getString(R.string.sure_print_order))
        builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {

            override fun onConfirm(inputStr: String) {
                // This posts the orderInfo constructor argument itself, and its type is what bus
                // subscribers filter on.
                Bus.send(orderInfo)
            }

        })
        builder.build().show()
    }

}

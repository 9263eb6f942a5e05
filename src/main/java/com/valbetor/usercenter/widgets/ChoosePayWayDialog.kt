/*
 * Shows a bottom sheet of pay ways that the user can switch on and off, then confirm. Each tap
 * flips the isSelected flag on an item of the list passed in and redraws the whole adapter.
 * Confirming calls onPayWayConfirmed, which carries no data, so the caller reads the choice from
 * those same items. Closing or cancelling dismisses without notifying, but any flags already
 * flipped stay changed.
 */
package com.valbetor.usercenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.utils.ToastUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.PayWayForOpenInfo
import com.valbetor.usercenter.ui.adapter.PayWayAdapter
import kotlinx.android.synthetic.main.dialog_choose_payway.*

class ChoosePayWayDialog(
    context: Context,
    private val payWayList: List<PayWayForOpenInfo>,
    private val restrictConflicts: Boolean
) :
    Dialog(context, R.style.BottomDialog) {

    private lateinit var payWayAdapter: PayWayAdapter

    private var actionListener: OnPayWayChooseListener? = null

    // These values are checked only when restrictConflicts is true, and items whose value is in
    // this array cannot be newly selected.
    private val payWayCodes = arrayOf("gamapay", "linePay", "ezPayWechat", "ezPayAli")

    init {
        setContentView(R.layout.dialog_choose_payway)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.attributes.gravity = Gravity.BOTTOM

        initView()
    }

    private fun initView() {
        //点击事件
        ivClose.setOnClick { dismiss() }
        btConfirm.setOnClick {
            notifyConfirmed()
            dismiss()
        }

        payWayAdapter = PayWayAdapter()

        //item点击事件
        payWayAdapter.setOnItemClickListener { _, _, position ->
            //必须限制，且新点击一个新的支付方式，且该支付方式是支付冲突之一
            if (restrictConflicts && !payWayList[position].isSelected && payWayCodes.contains(
                    payWayList[position].value
                )
            ) {
                ToastUtils.showMessage(context.getString(R.string.cant_apply_this_pay))
                return@setOnItemClickListener
            }

            payWayList[position].isSelected = !payWayList[position].isSelected
            payWayAdapter.notifyDataSetChanged()
        }

        rvPayWay.layoutManager = LinearLayoutManager(context)
        rvPayWay.adapter = payWayAdapter

        payWayAdapter.setNewData(payWayList)
    }


    private fun notifyConfirmed() {
        actionListener?.onPayWayConfirmed()
    }

    interface OnPayWayChooseListener {
        fun onPayWayConfirmed()
    }

    fun setActionListener(onChooseActionListener: OnPayWayChooseListener): ChoosePayWayDialog {
        actionListener = onChooseActionListener
        return this
    }
}

/*
 * Cash payment screen. It prefills the amount field with the order amount, recomputes the change
 * on every edit, and offers 100, 200 and 500 quick picks. On checkout it validates the input and
 * sends a cash PayOrderReq through the presenter. A successful payment comes back through
 * showOrderDetail into the shared onSuccessPay flow.
 */
package com.valbetor.ordercenter.ui.activity

import android.text.Editable
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.roundTo1Decimal
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.CashPayPresenter
import com.valbetor.ordercenter.presenter.view.OrderDetailView
import kotlinx.android.synthetic.main.activity_cash_check_out.*
import org.jetbrains.anko.toast

class CashCheckActivity : BasePayMvpActivity<CashPayPresenter>(),
    OrderDetailView, View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_cash_check_out

    override fun injectDependencies() {
        OrderCenterComponent
            .builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectCashCheck(this)
        // mPresenter is only assigned by injectCashCheck, so setView must follow it.
        mPresenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The field starts at the order amount with trailing zeros trimmed, and the watcher added
        // below keeps the change display in step with it.
        etInputMoney.setText(Editable.Factory.getInstance().newEditable(orderAmount.trimTrailingZeros()))
        etInputMoney.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    updateChange(s.toString().toDouble())
                } catch (e: Exception) {
                    updateChange(0.0)
                }
            }
        })
        tv100.setOnClick(this)
        tv200.setOnClick(this)
        tv500.setOnClick(this)

        btCheckOut.setOnClick {
            val inputStr = etInputMoney.text.toString()

            // The checks run in order: not a number, less than orderAmount, then above 9999999.
            // Each shows a toast and stops before any request is sent.
            if (inputStr.toDoubleOrNull() == null) {
                toast(getString(R.string.input_amount_collect))
                return@setOnClick
            }
            if (inputStr.toDouble() < orderAmount) {
                toast(getString(R.string.too_little_for_amount))
                return@setOnClick
            }

            if (inputStr.toDouble() > 9999999) {
                toast(getString(R.string.exchange_amount_too_big))
                return@setOnClick
            }

            DataReportUtils.getInstanceLazy().logEvent("Click_paymoney")  //描述：现金收银，在收钱进行点击【确认结账】时，将进行上报 ---》【确认结账】
            val payOrderReq = PayOrderReq(
                PayWay.CASH.channelCode,
                inputStr.toDouble(), "", orderId
            )
            // Uses the change last computed by the text watcher for this same field text.
            payOrderReq.channelChange = changeAmount
            MarsLogger.logOrder(
                orderId,
                "发起现金支付,收钱:$inputStr,找零:${changeAmount},orderStep3"
            )
            mPresenter.payOrder(payOrderReq)
        }
    }


    /**
     * Presenter callback for a completed cash payment.
     */
    override fun showOrderDetail(orderDetailInfo: OrderDetailInfo) {
        MarsLogger.logOrder(orderId, "现金支付成功,orderStep4")
        onSuccessPay(btCheckOut, orderDetailInfo)
    }

    /**
     * Change due, written only by updateChange and never negative after it runs.
     */
    private var changeAmount = 0.0

    /**
     * Marks only the tapped quick pick as selected; setting the text fires the watcher, which
     * recomputes the change.
     */
    override fun onClick(v: View?) {
        tv100.isSelected = v?.id == tv100.id
        tv200.isSelected = v?.id == tv200.id
        tv500.isSelected = v?.id == tv500.id

        val id = v?.id
        if (id == tv100.id) {
            etInputMoney.setText(Editable.Factory.getInstance().newEditable("100"))
        } else if (id == tv200.id) {
            etInputMoney.setText(Editable.Factory.getInstance().newEditable("200"))
        } else if (id == tv500.id) {
            etInputMoney.setText(Editable.Factory.getInstance().newEditable("500"))
        }

    }

    /**
     * With orderAmount 85, input 100 gives change 15, which is shown formatted; input 80 gives -5,
     * which is reset to 0 and shows only the currency unit.
     */
    private fun updateChange(inAmount: Double) {
        changeAmount = (inAmount - orderAmount).roundTo1Decimal().trimTrailingZeros().toDouble()
        if (changeAmount > 0) {
            cmvChange.setRightTvValue(changeAmount.formatNtdRounded())
        } else {
            changeAmount = 0.0
            cmvChange.setRightTvValue(getString(R.string.money_unit1))
        }
    }
}

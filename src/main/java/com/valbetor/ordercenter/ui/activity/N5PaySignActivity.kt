/*
 * Collects a customer's signature after a card payment, then posts the order and payment result as
 * a CardPaySignPrintData on the Bus and opens the success screen. initView reads both objects from
 * the launching Intent and hooks the pad listener that keeps `signed` current. The confirm and
 * clear buttons wired in initData rely on those fields. Confirming attaches the signature bitmap
 * before posting. Backing out through the dialog posts the same event without setting the bitmap.
 */
package com.valbetor.ordercenter.ui.activity

import com.eightbitlab.rxbus.Bus
import com.github.gcacace.signaturepad.views.SignaturePad
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.beans.CardPaySignPrintData
import com.valbetor.baselibrary.data.protocol.DevicePayResultInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.BasicOrderPresenter
import com.valbetor.ordercenter.presenter.view.OrderCenterView
import kotlinx.android.synthetic.main.activity_n5_pay_sign.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class N5PaySignActivity : BaseMvpActivity<BasicOrderPresenter>(), OrderCenterView {
    private lateinit var devicePayResultInfo: DevicePayResultInfo
    private lateinit var mOrderInfo: OrderDetailInfo
    /**
     * Set by the pad listener and the clear button; the confirm button acts only when this is
     * true.
     */
    private var signed = false

    override fun getLayoutId(): Int = R.layout.activity_n5_pay_sign

    override fun initParams() {
        OrderCenterComponent
            .builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectN5PaySign(this)
        // The presenter is supplied by the injection above, so setView must run after it.
        presenter.setView(this)
    }

    override fun initData() = with(this) {
        btConfirm.setOnClick {
            if (!signed) {
                toast(getString(R.string.sign_error_tip))
            } else {
                // The bitmap is put on the result before posting, so whoever handles the print
                // event receives the signature with it.
                devicePayResultInfo.signBitMap = signaturePad.signatureBitmap
                Bus.send(CardPaySignPrintData(mOrderInfo, devicePayResultInfo))
                startActivity<PaySuccessActivity>("KEY_ORDER_AMOUNT" to mOrderInfo.orderPayAmt,
                    "location" to "")
                // Finishing keeps this signing screen from coming back when the user returns from
                // the success screen.
                finish()
            }
        }
        tvClearAll.setOnClick {
            signaturePad.clear()
            // Reset here as well as in the listener's onClear, so confirm is blocked right after a
            // clear.
            signed = false
        }
    }

    override fun initView() = with(this) {
        ImmersionBar.setTitleBar(this, headerBar)
        signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onClear() {
                signed = false
            }

            override fun onSigned() {
                signed = true
            }

            override fun onStartSigning() {
            }
        })
        // An explicit cast, so a missing extra or one of another type throws here; the launcher
        // must supply both extras.
        devicePayResultInfo = intent.getSerializableExtra("KEY_CARD_PAY_RESULT") as DevicePayResultInfo
        mOrderInfo = intent.getSerializableExtra("KEY_ORDER_INFO") as OrderDetailInfo
    }

    /**
     * Back does not close the screen directly. Only confirming the dialog skips signing and goes
     * on to the success screen. Dismissing it leaves the user here to sign.
     */
    override fun onBackPressed() = SimpleDialog.Builder(this, 2)
        .apply {
            setMsg(getString(R.string.abandon_sign_pay))
            setConfirmListener(object : SimpleDialog.OnConfirmListener {
                override fun onConfirm(inputStr: String) {
                    Bus.send(CardPaySignPrintData(mOrderInfo, devicePayResultInfo))
                    startActivity<PaySuccessActivity>("KEY_ORDER_AMOUNT" to mOrderInfo.orderPayAmt,
                        "location" to ""
                    )
                    finish()
                }
            })
        }
        .build()
        .show()

}

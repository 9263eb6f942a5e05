/*
 * Pays one order through either the "linepay" or the "card3D" channel, with PayPresenter doing the
 * network work and calling back through the PaymentResultView show* methods. Startup loads store
 * info, and also package info when orderNum is set. Pressing pay reloads the package info, and
 * pendingAction makes that reply start sendPayRequest. The payment URL that comes back opens in an
 * external viewer for LINE Pay or in OnlineVerificationActivity for card. queryPayResult then
 * checks the status once a second. Payment needs storeInfo and packageInfo to be loaded first, and
 * polling needs payResponse.
 */
package com.valbetor.ordercenter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.CryptoUtils
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.AutoCardInfo
import com.valbetor.ordercenter.data.protocol.AutoRecognitionCardRequest
import com.valbetor.ordercenter.data.protocol.CardPayResponse
import com.valbetor.ordercenter.data.protocol.EWMInfo
import com.valbetor.ordercenter.data.protocol.PackageInfo
import com.valbetor.ordercenter.data.protocol.PayQueryRequest
import com.valbetor.ordercenter.data.protocol.PayRequest
import com.valbetor.ordercenter.data.protocol.PayResponse
import com.valbetor.ordercenter.data.protocol.PayStoreInfo
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.PayPresenter
import com.valbetor.ordercenter.presenter.view.PaymentResultView
import com.valbetor.ordercenter.widgets.FKLJEWMDialog
import org.devio.takephoto.model.TResult
import org.jetbrains.anko.startActivity
import java.io.File

@Route(path = "/orderCenter/payType")
class PayTypeActivity : BaseTakePhotoActivity<PayPresenter>(), PaymentResultView {

    /**
     * ARouter fills this from the KEY_ORDERNUM extra. If it stays empty, initViews skips the first
     * package load.
     */
    @Autowired(name = "KEY_ORDERNUM")
    @JvmField
    var orderNum: String = ""
    private var storeInfo: PayStoreInfo? = null
    private var payRequest: PayRequest? = null
    private var payResponse: PayResponse? = null
    private var packageInfo: PackageInfo? = null
    /**
     * Counts pending ("0") status replies, and showCardPayResult gives up once the count passes
     * 60. onActivityResult resets it to 0 for a full retry budget. onResume sets it to 60, so a
     * single pending reply there ends in PayFailActivity.
     */
    private var pollCount = 0
    private val pollHandler = Handler(Looper.getMainLooper())
    /**
     * 1 means the user pressed pay, so the next showPackageInfo should start payment rather than
     * only show the amount. It is cleared back to 0 when used.
     */
    private var pendingAction = 0
    private var deviceSn=""
    /**
     * Selects the request channel. It also decides whether onResume polls and how showPayResult
     * opens the payment URL.
     */
    private var useLinePay = true // 支付通道标识

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_type
    }

    override fun injectComponent() {
        val builder = OrderCenterComponent.builder()
        builder.setAppComponent(activityComponent)
        builder.setOrderModule(OrderServiceModule())
        builder.build().injectPayType(this)
        // The presenter is only usable after the component has injected it, and setting mView
        // routes its callbacks to this activity's show* methods.
        presenter.mView = this
    }

    override fun initViews() {
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        val tvOrderNum = findViewById<TextView>(R.id.tvOrderNum)
        tvOrderNum.text = ": $orderNum"
        presenter.loadPayStoreInfo()
        if(!orderNum.isNullOrEmpty())
            presenter.loadPackageInfo(orderNum)
        updatePayChannelViews()
        val btGoPay = findViewById<Button>(R.id.btGoPay)
        // The package info is reloaded so that payStatus is current when paying. showPackageInfo
        // reads pendingAction when that reply arrives.
        btGoPay.setOnClick {
            presenter.loadPackageInfo(orderNum)
            setPendingAction(1)
        }

        val tvOtherPay = findViewById<TextView>(R.id.tvOtherPay)
        tvOtherPay.setOnClick {
            presenter.loadEwmInfo(orderNum)
        }

        val ivSao = findViewById<ImageView>(R.id.ivSao)
        ivSao.setOnClick {
            showPickDialog()
        }
        val llCard=findViewById<LinearLayout>(R.id.llCard)
        llCard.setOnClick {
            // Both channel rows go through updatePayChannelViews, which can override the choice on
            // some devices.
            setLinePay(false)
            updatePayChannelViews()
        }
        val llLine=findViewById<LinearLayout>(R.id.llLine)
        llLine.setOnClick {
            setLinePay(true)
            updatePayChannelViews()
        }
    }

    fun setPendingAction(action: Int) { this.pendingAction = action }

    // 银行卡识别结果回填到输入框
    override fun showRecognizedCard(data: String) {
        // Parses the recognition JSON into AutoCardInfo. A valid_date such as "12/27" splits into
        // month "12" and year "27".
        Log.d("onAutoCard","識別之後的返回值長度:"+data.length)
        if(data.isNotEmpty()){
            val gson = Gson()
            val cardInfo = gson.fromJson(data, AutoCardInfo::class.java)
            cardInfo?.let {
                val etCardNum = findViewById<EditText>(R.id.etCardNum)
                etCardNum.text = Editable.Factory.getInstance().newEditable(it.bank_card_number)
                val validDate = it.valid_date
                if (!validDate.isNullOrEmpty() && validDate.contains("/")) {
                    val parts = validDate.split("/")
                    if (parts.size > 0) {
                        val etMonth = findViewById<EditText>(R.id.etMonth)
                        etMonth.text = Editable.Factory.getInstance().newEditable(parts[0])
                        val etYear = findViewById<EditText>(R.id.etYear)
                        etYear.text = Editable.Factory.getInstance().newEditable(parts[1])
                    }
                }
            }
        }
    }

    // 处理3DS跳转返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is tested, so any child activity that returns 1 restarts polling from
        // zero.
        if (resultCode == 1) {
            pollCount = 0
            queryPayResult()
        }
    }
    // 恢复时查询支付结果
    override fun onResume() {
        super.onResume()
        // LINE Pay opens an external viewer, which gives no activity result, so the status is
        // checked on return. Before any payment payResponse is null, and queryPayResult does
        // nothing.
        if(useLinePay) {
            pollCount = 60
            queryPayResult()
        }
    }

    override fun onDestroy() {
        // Drops any queued one-second query so that none runs after the activity is gone.
        pollHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // 处理拍照回调
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        // The compressed photo is sent as base64 for card recognition, and the fields are filled
        // in showRecognizedCard. Nothing is sent if the image or its encoding is null.
        result?.image?.let { image ->
            val request = AutoRecognitionCardRequest()
            val file = File(image.compressPath)
            AppUtils.fileToBase64(file)?.let { base64 ->
                request.image = base64
                presenter.recognizeCard(request)
            }
        }
    }
    fun setLinePay(isLinePay: Boolean) {
        useLinePay = isLinePay
    }

    override fun showPackageInfo(packageInfo: PackageInfo) {
        this.packageInfo = packageInfo
        // Only payStatus "F" goes on to sendPayRequest. Any other status shows a dialog, and
        // confirming it closes the screen.
        if(pendingAction==1){
            pendingAction=0
            if (packageInfo.payStatus == "F") {
                sendPayRequest()
            } else {
                val builder = SimpleDialog.Builder(this, 2)
                builder.setMsg(getString(R.string.common_go_payed))
                builder.setHideCancel(true)
                builder.setConfirmText(getString(R.string.common_know_tip))
                builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                    override fun onConfirm(inputStr: String) {
                        this@PayTypeActivity.finish()
                    }
                })
                builder.build().show()
            }
        }else{
            // Without a pending pay action, the reply only updates the displayed amount.
            val tvOrderMoney = findViewById<TextView>(R.id.tvOrderMoney)
            tvOrderMoney.text = packageInfo.orderMoney.toString()
        }
    }

    override fun showPayResult(payResponse: PayResponse) {
        this.payResponse = payResponse
        // For LINE Pay the URL opens through ACTION_VIEW, and the result is checked in onResume.
        // For card, OnlineVerificationActivity opens with request code 666, and its result comes
        // back through onActivityResult.
        if(useLinePay) {
            payResponse.payment_url?.let { url ->
                if (url.isNotEmpty()) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(payResponse.payment_url)
                    startActivity(intent)
                }
            }
        }else{
            val intent = Intent(this, OnlineVerificationActivity::class.java)
            intent.putExtra("KEY_3DVERIFICATION", payResponse.payment_url)
            startActivityForResult(intent, 666)
        }
    }

    override fun showCardPayResult(bean: CardPayResponse) {
        // "S" opens PaySuccessActivity with the amount parsed as a Double. "0" means still pending
        // and retries after 1000 ms. Any other status opens PayFailActivity.
        if (bean.order_status.equals("S")) {
            val amount=bean.amount!!
            startActivity<PaySuccessActivity>("KEY_ORDER_AMOUNT" to amount.toDouble(),"location" to "package")
            finish()
        } else {
            if (bean.order_status.equals("0")) {
                // Starting from 0, the 61st pending reply makes pollCount 61 and ends in failure,
                // which allows about 60 one-second retries.
                pollCount++
                if (pollCount > 60) {
                    startActivity<PayFailActivity>("KEY_ORDERNUM" to orderNum)
                    finish()
                } else {
                    pollHandler.postDelayed({ queryPayResult() }, 1000)
                }
            } else {
                startActivity<PayFailActivity>("KEY_ORDERNUM" to orderNum)
                finish()
            }
        }
    }

    override fun showPayStoreInfo(storeInfo: PayStoreInfo) {
        this.storeInfo = storeInfo
    }

    override fun showQrCode(ewmInfo: EWMInfo) {
        val fkljewmDialog = FKLJEWMDialog(this, ewmInfo.qrcodeUrl)
        fkljewmDialog.show()
    }

    // 校验银行卡输入，返回 true 表示未通过（已提示）
    private fun isCardInputInvalid(): Boolean {
        val etCardNum = findViewById<EditText>(R.id.etCardNum)
        val cardNum = etCardNum.text.toString()
        if (cardNum.isBlank()) {
            Toast.makeText(
                this,
                getString(R.string.select_pay_type_card_num_hint),
                Toast.LENGTH_SHORT
            ).show()
            return true
        } else if (cardNum.replace(" ", "").length < 16 || cardNum.replace(
                " ",
                ""
            ).length > 20
        ) {
            Toast.makeText(this, getString(R.string.cardnum_error), Toast.LENGTH_SHORT).show()
            return true
        }
        val etMonth = findViewById<EditText>(R.id.etMonth)
        val month = etMonth.text.toString()
        val etYear = findViewById<EditText>(R.id.etYear)
        val year = etYear.text.toString()

        if (month.isBlank()) {
            Toast.makeText(this, getString(R.string.cardnum_input_month), Toast.LENGTH_SHORT)
                .show()
            return true
        }
        if (year.isBlank()) {
            Toast.makeText(this, getString(R.string.cardnum_input_year), Toast.LENGTH_SHORT).show()
            return true
        }
        val etCVC = findViewById<EditText>(R.id.etCVC)
        val cvc = etCVC.text.toString()
        if (cvc.isBlank()) {
            Toast.makeText(
                this,
                getString(R.string.select_pay_type_card_cvs_hint),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

    /**
     * Builds the request from storeInfo, orderNum and packageInfo's amount. A card validation
     * failure returns from the whole function, so no request is sent and payRequest keeps only the
     * fields already set.
     */
    private fun sendPayRequest() {
        storeInfo?.let { info ->
            payRequest = PayRequest()
            payRequest!!.apply {
                store_id = info.braId
                order_no = orderNum
                amount = packageInfo!!.orderMoney.toString()
                notify_url = "http://platform.example/public/service/shop/order/pay/notify"
                currency = "TWD"
                if(useLinePay) {
                    channel = "linepay"
                }else{
                    if (isCardInputInvalid()) {
                        return
                    }
                    channel = "card3D"
                    val etCardNum = findViewById<EditText>(R.id.etCardNum)
                    card_no = etCardNum.text.toString()
                    val etYear = findViewById<EditText>(R.id.etYear)
                    val year = etYear.text.toString()
                    val etMonth = findViewById<EditText>(R.id.etMonth)
                    // The expiry is stored year first, so year "27" and month "12" give "2712".
                    card_valid = year + etMonth.text.toString()
                    val etCVC = findViewById<EditText>(R.id.etCVC)
                    card_cvc = etCVC.text.toString()
                    callback_url = "http://shoppos.example/${order_no}"
                }
            }

            payRequest?.let { req ->
                val tokenString = buildString {
                    append("${req.store_id},")
                    append("${req.order_no},")
                    append("${req.channel},")
                    append("${req.amount},")
                    append("${req.currency},")
                    append(info.braSecret)
                }
                req.token = CryptoUtils.sha256Hex(tokenString)

                // The request, token included, is serialized to JSON and AES-encrypted with the
                // store secret. ScanPayReq carries the plain store id next to the ciphertext.
                val jsonString = Gson().toJson(req)
                val aesEncrypted = CryptoUtils.aesEncrypt(jsonString, info.braSecret)

                val scanPayReq = ScanPayReq(req.store_id.toString(), aesEncrypted)
                presenter.scanPay(scanPayReq)
            }
        } ?: run {
            // Reached when the store info has not arrived yet, so nothing is sent.
            Toast.makeText(this, R.string.pay_store_isNull, Toast.LENGTH_SHORT).show()
        }
    }

    private fun queryPayResult() {
        // Does nothing until showPayResult has stored a response. The query token hashes
        // "transaction_id,secret" and uses the same encrypted envelope as payment.
        payResponse?.let { response ->
            val request = PayQueryRequest().apply {
                transaction_id = response.transaction_id
                token = CryptoUtils.sha256Hex("${response.transaction_id},${storeInfo!!.braSecret}")
            }

            val jsonString = Gson().toJson(request)
            val encrypted = CryptoUtils.aesEncrypt(jsonString, storeInfo!!.braSecret.toString())

            val reqBody = ScanPayReq(storeInfo!!.braId.toString(), encrypted)
            presenter.queryCardPayOrder(reqBody)
        }
    }
    /** 更新支付通道UI显示 */
    private fun updatePayChannelViews() {
        // Runs on every channel tap as well as at startup. A device serial starting with "N5"
        // always forces card mode and hides the LINE Pay row, whatever was tapped.
        deviceSn = DeviceUuidFactory(this).sn
        if (deviceSn.startsWith("N5")) {
            useLinePay = false
            findViewById<LinearLayout>(R.id.llLine).visibility =  View.GONE
            findViewById<ImageView>(R.id.ivCard).setImageResource(R.mipmap.check)
        } else if (useLinePay) {
            findViewById<ImageView>(R.id.ivLine).setImageResource(R.mipmap.check)
            findViewById<ImageView>(R.id.ivCard).setImageResource(R.mipmap.uncheck)
            findViewById<LinearLayout>(R.id.llCardView).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivLine).setImageResource(R.mipmap.uncheck)
            findViewById<ImageView>(R.id.ivCard).setImageResource(R.mipmap.check)
            findViewById<LinearLayout>(R.id.llCardView).visibility = View.VISIBLE
        }
    }
}

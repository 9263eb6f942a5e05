/*
 * Runs the checkout screen, which shows the order amount and a list of pay methods and then starts
 * the payment flow for the chosen channel. Each channel ends in submitPayOrder, which sends the
 * channel code, amount and order number through the presenter; the presenter's reply in
 * showOrderDetailForPay passes the result to onSuccessPay. Scan payments go to a scanner screen
 * and come back through onActivityResult, then scanPay, then showScanPayMsg. Card payments on a
 * non-N5 device go from the location permission to the Bluetooth connection, then readCard, then
 * PayApi.newPay. The pay method list is cached on BaseApplication.context, so later checkouts skip
 * the network load.
 */
package com.valbetor.ordercenter.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.roundTo2Decimals
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.PayWayBean
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.DevicePayResultData
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PayGainMsgData
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.data.protocol.ScanPayData
import com.valbetor.ordercenter.data.protocol.ScanPayMsg
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.PayOrderPresenter2
import com.valbetor.ordercenter.presenter.view.PayView
import com.valbetor.ordercenter.ui.adapter.PayWayListAdapter
import com.valbetor.provide.navigation.Navigator
import com.solsatia.core.callback.PayCallBack
import com.solsatia.k206.PayApi
import org.jetbrains.anko.startActivity

/**
 * description : 收银台
 */
@Route(path = "/orderCenter1/checkOut")
class CheckOutActivity : BasePayMvpActivity<PayOrderPresenter2>(), PayView {
    /**
     * After the inherited toast, the order is loaded again through the presenter so that its
     * current state is fetched.
     */
    override fun showStatusUpdatingToast() {
        super.showStatusUpdatingToast()
        mPresenter.loadOrder(orderId)
    }

    override fun logPayFail() {
        DataReportUtils.instance.logEvent("Request_payfail")
    }

    override fun getLayoutId(): Int  = R.layout.activity_check_out


    /**
     * The component must inject mPresenter before setView is called on it, so this order is
     * required.
     */
    override fun injectDependencies() {
        OrderCenterComponent
            .builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectCheckOut(this)
        mPresenter.setView(this)
    }

    /**
     * Set either from the cached list in initView or from showDefinedPayList, so it is
     * uninitialized while the first load of pay methods is still running.
     */
    private lateinit var payWayListAdapter: PayWayListAdapter

    /**
     * Sets the amount text and the list's layout manager first; the adapter is only attached once
     * a list of pay methods is available.
     */
    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        val tvAmount = findViewById<TextView>(R.id.tvPayAmount)
        tvAmount.text = formatNtdRounded(orderAmount)
        val rvPayWay = findViewById<RecyclerView>(R.id.rvPayWay)
        rvPayWay.layoutManager = LinearLayoutManager(this)

        val btPay = findViewById<Button>(R.id.btPayNow)
        // Taps before the adapter exists are ignored rather than throwing, because the lateinit
        // field is checked with isInitialized.
        btPay.setOnClick {
            if (::payWayListAdapter.isInitialized) {
                selectPayWay(payWayListAdapter.getSelectedPayWay())
            }
        }

        // A null cache means no earlier checkout has loaded the methods, so they are fetched and
        // arrive in showDefinedPayList; otherwise the cached list is shown at once.
        if (BaseApplication.context.definedPayInfos == null) {
            mPresenter.loadPayMethods()
        } else {
            payWayListAdapter = PayWayListAdapter(BaseApplication.context.definedPayInfos!!)
            val rvPayWay1 = findViewById<RecyclerView>(R.id.rvPayWay)
            rvPayWay1.adapter = payWayListAdapter
        }

    }

    /**
     * Back asks for confirmation, and the screen finishes only when the dialog is confirmed.
     */
    override fun onBackPressed() {
        val simpleDialog =
            SimpleDialog.Builder(this, 2)
        simpleDialog.setMsg(getString(R.string.abandon_this_pay))
        simpleDialog.setConfirmListener(object: SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                finish()
            }
        }).build().show()
    }

    /**
     * Replaces the shared cache with a fresh copy of the list, so later checkouts reuse it, and
     * then attaches a new adapter for this screen.
     */
    override fun showDefinedPayList(payList: List<DefinedPayInfo>) {
        BaseApplication.context.definedPayInfos = arrayListOf()
        BaseApplication.context.definedPayInfos!!.addAll(payList)
        payWayListAdapter = PayWayListAdapter(payList)
        val rvPayWay = findViewById<RecyclerView>(R.id.rvPayWay)
        rvPayWay.adapter = payWayListAdapter
    }

    /**
     * Does nothing when no pay method is selected. Cash, scan, LinePay and swipe-card each have a
     * route of their own, and every other channel is submitted at once with an empty pay number.
     */
    private fun selectPayWay(payWay: PayWayBean?) {
        payWay?.apply {
            MarsLogger.logOrder(orderId, "选择支付方式:${payName},orderStep2")
            when (payChannel) {
                PayWay.CASH.channelCode -> {
                    this@CheckOutActivity.startActivity<CashCheckActivity>("KEY_ORDER_ID" to orderId, "KEY_ORDER_AMOUNT" to orderAmount, "KEY_INVOICE_MSG" to invoiceMsg!!)
                }
                // Scan and LinePay both open the same scanner route with request code 115. The two
                // are told apart later, in buildSignedScanPayJson, by reading the adapter's
                // current selection.
                PayWay.SCAN.channelCode -> {
                    Navigator.navigateForResult(this@CheckOutActivity, "/goodsCenter5/scanCode", 115)
                }
                PayWay.LINEPAY.channelCode -> {
                    Navigator.navigateForResult(this@CheckOutActivity, "/goodsCenter5/scanCode", 115)
                }
                // N5 devices read cards in a separate activity, while other devices use the
                // Bluetooth reader, which first needs the coarse location permission.
                PayWay.SWIPECARD.channelCode -> {
                    if (BaseApplication.context.isN5) {
                        this@CheckOutActivity.startActivity<SwipeCardPayByN5Activity>("KEY_ORDER_ID" to orderId, "KEY_ORDER_AMOUNT" to orderAmount, "KEY_INVOICE_MSG" to invoiceMsg!!)
                    } else {
                        requestLocationPermission()
                    }
                }
                else -> {
                    submitPayOrder(payChannel, payName, "", "")
                }
            }
            // The click event is logged with the channel code for every selected method, after its
            // route has been started.
            DataReportUtils.instance.logEventWithParam("Click_rnowpay", "payWay", payChannel)
        }

    }

    /**
     * 6.0动态获取权限
     */
    private fun requestLocationPermission() {
        // When the permission is already granted, the connection starts straight away; otherwise
        // it resumes in onRequestPermissionsResult under request code 2020.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    2020
                )
            } else { // 申请成功，可以做蓝牙相关操作
                connectBluetooth()
            }
        }
    }


    /**
     * 发起支付
     * @param payChannel 支付渠道
     * @param payChannelName 支付渠道名称
     */
    private fun submitPayOrder(
        payChannel: String,
        payChannelName: String,
        payNo: String,
        cardNoForDisplay: String
    ) {
        // payNo carries the transaction number from the scan or card flow, and is empty for
        // channels that are submitted directly.
        val payOrderReq = PayOrderReq(
            channelCode = payChannel,
            channelMoney = orderAmount,
            channelName = payChannelName,
            orderNo = orderId
        )
        payOrderReq.payNo = payNo
        mPresenter.payOrder(payOrderReq)
    }

    override fun showOrderDetailForPay(orderDetailInfo: OrderDetailInfo) {
        MarsLogger.logOrder(orderId, "告知应用服务器成功,orderStep4")
        onSuccessPay(findViewById<Button>(R.id.btPayNow),
            orderDetailInfo
        )
    }

    /**
     * Called after the presenter's scanPay succeeds. The transaction id from the scan reply
     * becomes the pay number sent to the server.
     */
    override fun showScanPayMsg(scanPayMsg: ScanPayMsg) {
        setReportPayFail(true)
        MarsLogger.logOrder(orderId, "扫码支付成功,告知应用服务器,orderStep3-1")
        submitPayOrder(
            scanPayMsg.channel,
            scanPayMsg.channel_name,
            scanPayMsg.transaction_id,
            ""
        )
    }

    /**
     * Reads the selected method from payWayListAdapter. This is reachable only after a pay-button
     * tap, which requires the adapter to be initialized.
     */
    private fun buildSignedScanPayJson(qrcode: String): String {
        val scanPayData = ScanPayData()
        scanPayData.store_id = PreferenceUtils.getStringOrEmpty("SP_BARID")
        scanPayData.order_no = orderId
        val payWayBean = payWayListAdapter.getSelectedPayWay()
        // The channel is set only for LinePay; for plain scan payments it keeps whatever default
        // ScanPayData has.
        if (payWayBean?.payChannel == PayWay.LINEPAY.channelCode)
            scanPayData.channel = PayWay.LINEPAY.channelCode
        scanPayData.qrcode = qrcode
        // toInt drops any fraction, so an amount of 150.9 is sent as 150. createToken uses the
        // same truncated value, so the two stay consistent.
        scanPayData.amount = orderAmount.toInt()
        scanPayData.token = createToken()
        scanPayData.notify_url = PreferenceUtils.getStringOrEmpty("SP_NOTIFYURL")
        val dataStr = JSON.toJSONString(scanPayData)
        // The JSON is AES-encrypted with the stored app secret as the key, and that ciphertext is
        // what goes into ScanPayReq.data.
        return AppUtils.encryptAes(dataStr, PreferenceUtils.getStringOrEmpty("SP_APP_SECRET"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by the result code 215 that the scanner screen returns, and the
        // scanned code is read from the KEY_SCAN_RESULT extra.
        when (resultCode) {
            215 -> {
                data?.let {
                    val result = it.getStringExtra("KEY_SCAN_RESULT")
                    val dataStr = buildSignedScanPayJson(result)
                    MarsLogger.logOrder(orderId, "扫客户支付码成功,发起支付,orderStep3-0")
                    mPresenter.scanPay(
                        ScanPayReq(
                            store_id = PreferenceUtils.getStringOrEmpty("SP_BARID"),
                            data = dataStr
                        )
                    )
                }
            }
        }
    }

    /**
     * 蓝牙连接
     */

    private fun connectBluetooth() {
        MarsLogger.logOrder(orderId, "k206刷卡支付,开始蓝牙配对连接,orderStep3-0")
        // Once a reader is already connected, pairing is skipped and reading the card starts at
        // once.
        if (!PayApi.isConnected()) {
            checkNetwork()
            //蓝牙未连接
            val params = hashMapOf<String, Any?>()
            // If there is no adapter or Bluetooth is off, the user is sent to the Bluetooth
            // settings dialog and the flow stops there.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            //判断蓝牙是否开启
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                showBluetoothDialog()
                return
            }
            //获取已配对的蓝牙设备
            val bondedDevices = bluetoothAdapter.bondedDevices
            var address = ""
            // find is used only to stop at the first bonded device whose name contains the reader
            // marker; that device's address is kept in the outer variable.
            bondedDevices.find {
                val deviceName = it.name
                if (deviceName?.contains("XGD-mPos") == true) {
                    address = it.address
                    true
                } else {
                    false
                }
            }
            if (address.isNotEmpty()) {
                params["address"] = address
                //已绑定就直接连
                PayApi.startConnect(params, object : PayCallBack {
                    override fun onSuccess(response: String) {
                        checkNetworkAndRefresh()
                        readCard()
                    }

                    override fun onError(errorMsg: String) {
                        showBluetoothDialog()
                    }
                })
            } else {
                showBluetoothDialog()
            }
        } else {
            //蓝牙已连接
            readCard()
        }
    }

    /**
     * 蓝牙不可用时提示去蓝牙设置
     */
    private fun showBluetoothDialog() {
        checkNetworkAndRefresh()
        val dialog = SimpleDialog.Builder(this, 2)
        dialog.setConfirmText(getString(R.string.go_adapter))
        dialog.setMsg(getString(R.string.pls_blue_tooth_k206))
        dialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                startActivity(Intent().apply {
                    action = Settings.ACTION_BLUETOOTH_SETTINGS
                })
            }
        }).build().show()
    }

    /**
     * Joins store id, order id, the truncated amount, TWD and the app secret with commas and
     * hashes them with sha256Upper. For example, store S1, order O9 and amount 150.9 hash the
     * string "S1,O9,150,TWD,<secret>".
     */
    private fun createToken(): String {
        return AppUtils.sha256Upper(
            PreferenceUtils.getStringOrEmpty("SP_BARID") + "," +
                    orderId + "," +
                    "${orderAmount.toInt()}" + "," +
                    "TWD" + "," +
                    PreferenceUtils.getStringOrEmpty("SP_APP_SECRET")
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The toast duration 0 is Toast.LENGTH_SHORT. When the permission is granted, the
            // Bluetooth connection flow resumes from here.
            2020 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.blue_tooth_success), 0).show()
                connectBluetooth()

            } else {
                Toast.makeText(this, getString(R.string.blue_tooth_fail), 0).show()

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 读卡
     */
    private fun readCard() {
        // Uses a two-step reader flow: getCardInfo reads the card, and only a reply with code
        // "200" goes on to newPay with the card data.
        MarsLogger.logOrder(orderId, "k206刷卡支付,开始读卡,orderStep3-1")
        checkNetwork()
        val params = hashMapOf<String, Any?>()
        params["title"] = "歡迎使用UmePos"
        params["content"] = "請刷卡/插卡/揮卡"
        PayApi.getCardInfo(params, object : PayCallBack {
            override fun onSuccess(response: String) {
                // The terminal is reset as soon as the card read returns, on both the success path
                // and the error path.
                PayApi.resetTerminal()
                val gainMsgData = JSON.parseObject(
                    response,
                    PayGainMsgData::class.java
                )
                if (gainMsgData.code == "200") {
                    MarsLogger.logOrder(orderId, "k206刷卡支付,读卡成功,orderStep3-2")
                    val params = hashMapOf<String, Any?>()
                    // The amount is scaled by 100 before it is sent, so 150.5 becomes 15050.0. The
                    // rounding and trailing-zero helpers then format it into the string the device
                    // receives.
                    params["money"] = (orderAmount * 100).roundTo2Decimals().trimTrailingZeros().toString()
                    params["orderNo"] = orderId
                    params["terNo"] = "44444444"
                    params["deviceType"] = "k206"
                    params["serialNumber"] = "1"
                    params["operatorId"] = PreferenceUtils.getStringOrEmpty("SP_USER_NO")
                    params["merId"] = PreferenceUtils.getStringOrEmpty("SP_MERID")
                    val payGainMsgInfo = gainMsgData.data
                    // The card fields are added only when the read reply carries data; without
                    // data the pay request is sent without them.
                    payGainMsgInfo?.run {
                        params["swipeMethod"] = swipeMethod
                        params["cardNum"] = panWithMask
                        params["track2"] = track2
                        params["expDate"] = expDate
                        params["csn"] = csn
                    }

                    params["txnChannel"] = "0002"
                    params["braId"] = PreferenceUtils.getStringOrEmpty("SP_BARID")
                    params["sn"] = DeviceUuidFactory(this@CheckOutActivity).deviceUuid.toString()
                    params["sign"] = PreferenceUtils.getStringOrEmpty("SP_APP_SECRET")
                    params["notifyUrl"] = PreferenceUtils.getStringOrEmpty("SP_NOTIFYURL")
                    MarsLogger.logOrder(orderId, "k206刷卡支付,发起支付,orderStep3-3")

                    PayApi.newPay(params, object : PayCallBack {
                        override fun onSuccess(payResultMsg: String) {
                            checkNetworkAndRefresh()
                            val payResultData = JSON.parseObject(payResultMsg, DevicePayResultData::class.java)
                            // On code "200", the failure report flag is set first, and then the
                            // device's transaction number is submitted to the server as the pay
                            // number.
                            if (payResultData.code == "200") {
                                MarsLogger.logOrder(orderId, "k206刷卡支付,支付成功,告知应用服务器,orderStep3-4")
                                setReportPayFail(true)
                                submitPayOrder(
                                    PayWay.SWIPECARD.channelCode,
                                    "",
                                    payResultData.data!!.txnNo,
                                    payResultData.data!!.cardNoForDisplay
                                )
                            } else {
                                logPayFail()
                                // Non-200 replies are parsed again as a generic JSON object so
                                // that its msg field can be shown and logged.
                                val errorMessage = JSON.parseObject(payResultMsg).getString("msg")
                                MarsLogger.logOrder(orderId, "k206刷卡支付,支付失败,$errorMessage,orderStep3-4")
                                Toast.makeText(this@CheckOutActivity, errorMessage, 0).show()
                            }
                        }

                        override fun onError(errorMsg: String) {
                            logPayFail()
                            checkNetworkAndRefresh()
                            // errorMsg is parsed as JSON here, so the message shown comes from its
                            // msg field.
                            val errorMessage = JSON.parseObject(errorMsg).getString("msg")
                            MarsLogger.logOrder(orderId, "k206刷卡支付,支付失败,$errorMessage,orderStep3-4")
                            Toast.makeText(this@CheckOutActivity, errorMessage, 0).show()
                        }
                    })
                }

            }

            // A failed card read resets the terminal and shows the reader's msg field; newPay is
            // never reached in this case.
            override fun onError(errorMsg: String) {
                checkNetworkAndRefresh()
                PayApi.resetTerminal()
                val errorMessage = JSON.parseObject(errorMsg).getString("msg")
                MarsLogger.logOrder(orderId, "k206刷卡支付,读卡失败,$errorMessage,orderStep3-2")
                Toast.makeText(this@CheckOutActivity, errorMessage, 0).show()
            }
        })
    }
}

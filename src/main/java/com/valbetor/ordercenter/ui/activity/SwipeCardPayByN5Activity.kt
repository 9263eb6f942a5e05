/*
 * Runs a card payment on the N5 terminal: initView loads a key and starts a card search, a
 * magnetic swipe goes straight to PIN entry or the payment request, and any other slot is handed
 * to the EMV kernel through N5Api.emvOption. The kernel drives the flow through
 * OnEmvProcessListener callbacks, each answered with a matching N5Api.onSet...Response call, and
 * onFinish decides whether to pay. cardInfo, cardSlotType and devicePayResult are shared state
 * that later steps read, so the search must fill the first two before paying, and a successful
 * PayApi.newPay must set devicePayResult before showOrderDetail runs. Every failure routed through
 * showPayError closes the screen.
 */
package com.valbetor.ordercenter.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSON
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.common.app.thread.UiThreadUtils.doOnUiThread
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.beans.CardPaySignPrintData
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.n5.N5Api
import com.valbetor.baselibrary.data.n5.beans.CardInfo
import com.valbetor.baselibrary.data.n5.core.CardInfoUtils
import com.valbetor.baselibrary.data.n5.core.CodecUtils
import com.valbetor.baselibrary.data.n5.core.DecodeUtils
import com.valbetor.baselibrary.data.n5.core.N5EMVFailMessage
import com.valbetor.baselibrary.data.n5.core.N5OnCardInfoListener
import com.valbetor.baselibrary.data.protocol.DevicePayResultData
import com.valbetor.baselibrary.data.protocol.DevicePayResultInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.utils.AppLogger
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.utils.TransParamUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.PayOrderPresenter
import com.valbetor.ordercenter.presenter.view.OrderDetailUpdateView
import com.dorvovan.common.ByteUtils
import com.dorvovan.oaf.apiv3.device.pinpad.OnPinPadInputListener
import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum
import com.dorvovan.oaf.apiv3.emv.CandidateAppInfoEntity
import com.dorvovan.oaf.apiv3.emv.EmvProcessResultEntity
import com.dorvovan.oaf.apiv3.emv.OnEmvProcessListener
import com.dorvovan.oaf.apiv3.emv.PromptEnum
import com.solsatia.core.callback.PayCallBack
import com.solsatia.k206.PayApi
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

/**
 * Acts as the OrderDetailUpdateView of PayOrderPresenter, registered in injectDependencies;
 * showOrderDetail is the callback that completes a successful payment.
 */
class SwipeCardPayByN5Activity : BasePayMvpActivity<PayOrderPresenter>(), OrderDetailUpdateView {

    /**
     * Card data for the current attempt, filled by the card search and replaced in
     * onConfirmCardNo; being lateinit, it must be set before processCardData, startPayRequest or
     * showPinInput read it.
     */
    private lateinit var cardInfo: CardInfo
    /**
     * PIN entry dialog, created once in initView and shown again for each PIN request;
     * pinPadListener writes the masked input into it.
     */
    private lateinit var pwdAlertDialog: AlertDialog
    /**
     * Application choice dialog, created lazily on the first onSelApp and then reused.
     */
    private var appListDialog: AlertDialog? = null
    /**
     * Slot the card was read from; SWIPE takes the magnetic path, any other value the EMV path,
     * and RF also enables the tag handling in onAfterFinalSelectedApp and processCardData.
     */
    private var cardSlotType: CardSlotTypeEnum? = null
    /**
     * Masked PIN text, one "* " per key press, reset at every new PIN request.
     */
    private var pinInput = ""
    private var payStep: String? = null
    private var payNo: String? = null
    /**
     * Result of a successful payment request; showOrderDetail, printSignSlip and the sign dialog
     * all read it with !!, so it must be set before they run.
     */
    private var devicePayResult: DevicePayResultInfo? = null

    /**
     * Shows the candidate applications numbered from 1 and forwards the tapped row to the kernel;
     * the dialog and its list are built only on the first call and reused afterwards.
     */
    private fun showAppList(appNames: List<String>) {
        doOnUiThread {
            if (appListDialog == null) {
                val view = View.inflate(this, R.layout.dialog_app_list, null)
                appListDialog = AlertDialog.Builder(this).setView(view).create()
                val listView = view.findViewById<View>(R.id.aidlistView) as ListView
                val items = ArrayList<Map<String, String>>()
                for (i in 0 until appNames.size) {
                    val map = HashMap<String, String>()
                    map["appIdx"] = "" + (i + 1)
                    map["appName"] = appNames[i]
                    items.add(map)
                }
                listView.adapter = SimpleAdapter(this, items, R.layout.item_app_list,
                        arrayOf("appIdx", "appName"), intArrayOf(R.id.tv_appIndex, R.id.tv_appName))
                // ListView positions start at 0 and the kernel receives a 1-based index, so
                // tapping the second row sends 2.
                listView.setOnItemClickListener { _, _, position, _ ->
                    N5Api.onSetSelAppResponse(position + 1, false)
                    appListDialog!!.dismiss()
                }
                // Neither an outside tap nor Back or Home closes the dialog, so it ends only
                // through a row tap, which is the call that answers the kernel.
                appListDialog!!.setCanceledOnTouchOutside(false)
                appListDialog!!.setOnKeyListener(BlockBackHomeKeyListener)
            }
            appListDialog!!.show()
            appListDialog!!.window.setType(2004)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_pay_by_n5

    override fun injectDependencies() {
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectSwipeCardPayByN5(this)
        // presenter is only usable once the component has injected it, so setView must follow the
        // build.
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, find<HeaderBar>(R.id.headerBar))
        var tvOrderAmount = find<TextView>(R.id.tvOrderAmount)
        tvOrderAmount.text = orderAmount.formatNtdRounded()
        val dialogInputpin = layoutInflater.inflate(R.layout.dialog_inputpin, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogInputpin)
        // pwdAlertDialog has to exist before searchCard, because a swipe with PIN entry enabled
        // shows it from the search callback.
        pwdAlertDialog = builder.create()
        pwdAlertDialog.setCanceledOnTouchOutside(false)
        // The work key is written to the device before the search starts; the hex text from
        // DecodeUtils.macParser is converted to bytes first.
        N5Api.writeWKey(CodecUtils.hex2byte(DecodeUtils.macParser("WORK_KEY_HEX_PLACEHOLDER")))
        searchCard()
    }

    override fun showStatusUpdatingToast() {
        super.showStatusUpdatingToast()
        // Besides the toast, asks the presenter to reload the details of orderId.
        presenter.loadOrderDetail(orderId)
    }

    /**----------------------刷卡-------------------------*/
    private fun emvOption() {
        logD(this, "-----N5---芯片卡執行EMV流程")
        // The kernel's progress arrives on a fresh emvListener; the trailing 0 is passed unchanged
        // to N5Api.emvOption.
        N5Api.emvOption(cardSlotType, amountString(), TransParamUtils.getTransParam(), 0, emvListener())
    }

    /**
     * Formats orderAmount according to SP_N5_POINT, default 2: 0 trims trailing zeros, 2 uses
     * AppUtils.toCentString and 3 AppUtils.toMilliString. Any other setting yields an empty
     * string, and the same string goes both to the EMV kernel and into the payment request's money
     * field.
     */
    private fun amountString() : String{
        val n5_point =  PreferenceUtils.getInt("SP_N5_POINT", 2)
        return when (n5_point) {
            0 -> orderAmount.trimTrailingZeros()
            2 -> AppUtils.toCentString(orderAmount)
            3 -> AppUtils.toMilliString(orderAmount)
            else -> ""
        }
    }

    private fun emvListener() : OnEmvProcessListener {
        // Each callback answers the kernel with its matching N5Api response unless noted below;
        // onConfirmEcSwitch and onReadCardAgain only log.
        return object : OnEmvProcessListener {
                /**
                 * 金额确认
                 */
                override fun onRequestAmount() {
                    // The amount was already given to emvOption, so the request is answered at
                    // once without showing anything.
                    logD(this@SwipeCardPayByN5Activity, "---N5---onRequestAmount>>>>回调请求输入金额")
                    N5Api.onSetRequestAmountResponse()
                }

                /**
                 * 请插拔IC卡
                 */
                override fun onRemoveCard() {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onRemoveCard")
                    N5Api.onSetRemoveCardResponse()
                }

                override fun onPrompt(promptEnum: PromptEnum?) {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onPrompt")
                    N5Api.onSetPromptResponse()
                }

                /**
                 * 应用选择
                 *
                 * @param appNameList       候选应用列表
                 */
                override fun onSelApp(
                    appNameList: List<String>,
                    candidateAppList: List<CandidateAppInfoEntity>?,
                    isFirstSelectFail: Boolean
                ) {
                    // The answer to the kernel is sent later, from the row tap in showAppList.
                    logD(this@SwipeCardPayByN5Activity, "---N5---onSelApp>>>>应用选择")
                    showAppList(appNameList)
                }

                override fun onConfirmCardNo(info: CardInfoEntity?) {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onConfirmCardNo>>>>卡号确认")
                    // A null entity gets no response at all.
                    if (info != null) {
                        // Replaces the cardInfo built during the search with the data confirmed by
                        // the kernel.
                        cardInfo = CardInfoUtils.getCardSwipeInfo(info)
                        logD(this@SwipeCardPayByN5Activity, "cardInfo====")

                        // The answer mirrors SP_N5_INPUT_PSW: true when PIN entry is on, false
                        // otherwise; the false case leads to the -8020 ending handled in onFinish.
                        if (cardInfo.pan.isNotEmpty() && cardInfo.expDate.isNotEmpty()) {
                            val isInputPSW = PreferenceUtils.getBoolean("SP_N5_INPUT_PSW")
                            if (isInputPSW) {
                                N5Api.onSetConfirmCardNoResponse(true)
                            } else {
                                N5Api.onSetConfirmCardNoResponse(false)
                            }
                        } else {
                            // Without a card number or expiry the confirmation is not answered; a
                            // new card search starts instead.
                            showResetCardAndRetry()
                        }
                    }
                }

                /**
                 * 是否使用持卡人 pin
                 *
                 * isOnlinePin 是否需要输入联机 pin，为 false 时则是离线
                 */
                override fun onCardHolderInputPin(isOnlinePin: Boolean, isLastPinTimes: Int) {
                    // The kernel waits until pinPadListener calls N5Api.onSetPinInputResponse.
                    logD(this@SwipeCardPayByN5Activity,"---N5---onCardHolderInputPin>>>>输入密码,后要调用EmvHandler.onSetPinInputResponse")
                    showPinInput(isOnlinePin)
                }

                override fun onCertVerify(certName: String?, certValue: String?) {
                    logD(this@SwipeCardPayByN5Activity,"---N5---onCertVerify>>>>确认证件,后要调用EmvHandler.onSetCertVerifyResponse")
                    // Always accepted without showing the certificate.
                    N5Api.onSetCertVerifyResponse(true)
                }

                override fun onOnlineProc() {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onOnlineProc")
                    // Answered with 0 right away; the online payment itself is sent later by
                    // startPayRequest after onFinish.
                    N5Api.onSetOnlineProcResponse(0)
                }

                override fun onConfirmEcSwitch() {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onConfirmEcSwitch>>>>是否使用电子现金")
                }

                override fun onAfterFinalSelectedApp() {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onAfterFinalSelectedApp>>>>")
                    // Only contactless cards get the tag handling; every path still confirms the
                    // selected application at the end.
                    if (cardSlotType == CardSlotTypeEnum.RF) {
                        // Reads tag 0x4F, which the log labels as the aid.
                        val result = N5Api.getTlv(byteArrayOf( 0x4F))
                        AppLogger.logDebug("aid的值:${ByteUtils.byteArray2HexString(result).toUpperCase()}")
                        if (result != null) {
                            val aid = ByteUtils.byteArray2HexString(result).toUpperCase()
                            // When the aid hex contains this value, tag 9F33 is set to three bytes
                            // and tags DF8118 and DF8119 each to one byte before confirming.
                            if (aid.contains("A0000000043060")) { //9F 33 03 E0 40 C8
                                N5Api.setTlv(
                                        byteArrayOf(0x9F.toByte(), 0x33.toByte()),
                                        byteArrayOf(
                                            0xE0.toByte(),
                                            0x40.toByte(),
                                            0xC8.toByte()
                                        )
                                )
                                val tag3: Byte = 0xDF.toByte()
                                val tag1 = tag3
                                val tag2 = 0x81.toByte()
                                val tag = 0x18.toByte()
                                N5Api.setTlv(byteArrayOf(tag1, tag2, tag), byteArrayOf(0x40.toByte()))
                                N5Api.setTlv(byteArrayOf(tag1, tag2, 0x19.toByte()), byteArrayOf(0x40.toByte()))
                            }
                        }
                    }
                    N5Api.onSetAfterFinalSelectedAppResponse(true)
                }

                override fun onReadCardAgain() {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onReadCardAgain>>>>")
                }

                /**
                 * Decides between paying, cancelling and failing from the kernel's return code;
                 * -8003, 0 and the PIN-less -8020 all go on to pay.
                 */
                override fun onFinish(retCode: Int, emvProcessResultEntity: EmvProcessResultEntity?) {
                    logD(this@SwipeCardPayByN5Activity, "---N5---onFinish>>>>请求联机$retCode")
                    // Without a PIN, onConfirmCardNo declines the kernel's card confirmation, which
                    // ends with -8020 after the card data was read: that card data is paid with.
                    if (retCode == -8003 || retCode == 0 || (retCode == -8020 && !PreferenceUtils.getBoolean("SP_N5_INPUT_PSW"))) {
                        // For contactless cards, fills missing card fields from tags before the
                        // check below.
                        processCardData()
                        // Pays as EMV (swipeMethod 2) only when both number and expiry are
                        // present; otherwise the return code's fail message is shown.
                        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.pan) && !TextUtils.isEmpty(cardInfo.expDate)) {
                            startPayRequest(2)
                        } else {
                            showPayError(N5EMVFailMessage.getFailMessage(retCode))
                        }
                    } else if (retCode == -8020) {
                        // With PIN entry on, -8020 is shown as a cancel.
                        if (PreferenceUtils.getBoolean("SP_N5_INPUT_PSW")) {
                            showPayError(getString(R.string.pay_cancle))
                        }
                    } else {
                        // Every other code ends the payment with N5EMVFailMessage's text.
                        showPayError(N5EMVFailMessage.getFailMessage(retCode))
                    }
                }

            }
    }


    /**
     * Builds a new listener for each PIN request; onSendKey only masks key presses, while
     * onInputResult decides the next step for the slot type.
     */
    private fun pinPadListener(): OnPinPadInputListener {
        return object : OnPinPadInputListener {

            override fun onSendKey(keyCode: Byte) {
                // Pin pad callbacks change the dialog text, so they switch to the UI thread.
                doOnUiThread {
                    // -2 clears the masked input, any other key adds one mask
                    if (keyCode == (-2).toByte()) {
                        pinInput = ""
                    } else {
                        // Three key presses, for example, show "* * * ".
                        pinInput = pinInput + "* "
                    }
                    val tvInputPin = pwdAlertDialog.find<TextView>(R.id.tvInputPin)
                    tvInputPin.text = pinInput
                }
            }

            override fun onInputResult(retCode: Int, data: ByteArray) {
                // The dialog closes for every result before it is handled.
                pwdAlertDialog.dismiss()
                // A swipe has no kernel waiting, so the result decides directly whether to send
                // the payment request as magnetic (swipeMethod 1).
                if (cardSlotType == CardSlotTypeEnum.SWIPE) {
                    if (retCode == 0 || retCode == -7003) {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,磁条卡,用户输入密码,校验成功,orderStep3-4")
                        startPayRequest(1)
                    } else if (retCode == -7004) {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,磁条卡,用户输入密码,用户取消了,orderStep3-4")
                        showPayError(getString(R.string.pay_cancle))
                    } else if(retCode == -7999) {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,磁条卡,用户输入密码,pinpad其他异常错误,orderStep3-4")
                        showPayError(getString(R.string.pinpad_other_error))
                    } else {
                        showPinpadError(retCode)
                    }
                } else {

                    // The kernel is answered with onSetPinInputResponse(retCode != -7004, retCode
                    // == -7003): 0 gives (true, false), -7003 (true, true) and -7004 (false,
                    // false); the payment then continues in onFinish.
                    if (retCode == 0 || retCode == -7003 || retCode == -7004) {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,emv,用户输入密码,校验成功,orderStep3-4")
                        payNo = ByteUtils.byteArray2HexString(data).trim()
                        payStep = "051"
                        N5Api.onSetPinInputResponse(retCode != -7004, retCode == -7003)
                    } else if(retCode == -7999) {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,emv,用户输入密码,pinpad其他异常错误,orderStep3-4")
                        showPayError(getString(R.string.pinpad_other_error))
                    }else {
                        showPinpadError(retCode)
                    }
                }
            }
        }
    }

    /**
     * Only contactless reads are touched, and only when number or expiry is still empty; swipe and
     * contact data stay as read.
     */
    private fun processCardData() {
        AppLogger.logDebug("處理揮卡或插卡的數據")

        if (cardSlotType == CardSlotTypeEnum.RF) {
            if (!TextUtils.isEmpty(cardInfo.pan) && !TextUtils.isEmpty(cardInfo.expDate)) {
                return
            }

            // Refills all three fields from tags 5A, 5F34 and 5F24, so a present number is
            // overwritten too when only the expiry was missing.
            cardInfo.pan = getTlvValue("5A")
            cardInfo.csn = getTlvValue("5F34")
            val tmpExpDate = getTlvValue("5F24")
            // A 6-character expiry keeps its first four, so 251231 becomes 2512; any other length,
            // including empty, is stored as returned.
            if (!TextUtils.isEmpty(tmpExpDate) && tmpExpDate.length == 6) {
                cardInfo.expDate = tmpExpDate.substring(0, 4)
            } else {
                cardInfo.expDate = getTlvValue("5F24")
            }

            AppLogger.logDebug("揮卡的數據處理完成")
        }
    }

    /**
     * Restarts reading the card after an unusable read, with a toast and the paying hint, on the
     * UI thread.
     */
    private fun showResetCardAndRetry() {
        doOnUiThread {
            Toast.makeText(this, getString(R.string.reset_pay_card), Toast.LENGTH_SHORT).show()
            updateReadCardStatus(getString(R.string.paying_hint))
            searchCard()
        }
    }

    //------------------------------------------------------------------------------刷卡與別-----------------
    private fun searchCard() {
        // Waits for a card with 60 passed to N5Api.searchCard; the callback chooses the magnetic
        // or EMV path, and -3 ends the payment with the timeout message.
        logD(this, "-----N5---開始搜索卡片")
        MarsLogger.logOrder(orderId, "N5设备刷卡支付,开始读卡,orderStep3-0")
        N5Api.searchCard(60, object : N5OnCardInfoListener() {
            override fun onCardInfo(retCode: Int, cardInfoEntity: CardInfoEntity?) {
                updateReadCardStatus(getString(R.string.reading_card_info))
                if (retCode == 0 && cardInfoEntity != null) {
                    // Both fields are set before branching, since emvOption and the later steps
                    // read them.
                    cardSlotType = cardInfoEntity.cardExistslot
                    cardInfo = CardInfoUtils.getCardSwipeInfo(cardInfoEntity)
                    if (cardSlotType == CardSlotTypeEnum.SWIPE) {
                        logD(this@SwipeCardPayByN5Activity, "-----N5---獲取卡片信息--刷卡-磁条卡")
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,磁条卡读卡成功,orderStep3-1")
                        // A swipe needs number and expiry before going on; otherwise the card is
                        // read again.
                        if (cardInfo.pan.isNotEmpty() && cardInfo.expDate.isNotEmpty()) {
                            val isInputPSW = PreferenceUtils.getBoolean("SP_N5_INPUT_PSW")
                            // With SP_N5_INPUT_PSW on, an online PIN is requested and payment
                            // follows from onInputResult; with it off, the magnetic payment starts
                            // at once.
                            if (isInputPSW) {
                                MarsLogger.logOrder(orderId, "N5设备刷卡支付,等待用户输入密码,orderStep3-2")
                                payStep = "021"
                                showPinInput(true)
                            } else {
                                payStep = "022"
                                startPayRequest(1)
                            }
                        } else {
                            showResetCardAndRetry()
                        }
                    } else {
                        // Contact and contactless cards go through the EMV kernel.
                        emvOption()
                    }
                } else if (retCode == -3) {
                    showPayError(getString(R.string.card_timeout))
                }
            }

            // Several cards at once or a bad swipe end the payment after the base handling.
            override fun onMultipleCards() {
                super.onMultipleCards()
                showPayError(getString(R.string.onmultiple_cards))
            }

            override fun onSwipeIncorrect() {
                super.onSwipeIncorrect()
                showPayError(getString(R.string.card_incorrect))
            }
        })
    }


    /**
     * Called from device callbacks, so the text view is changed on the UI thread.
     */
    private fun updateReadCardStatus(text: String) {
        doOnUiThread {
            val tv = find<TextView>(R.id.tvReadCardStatus)
            tv.text = text
        }
    }

    /**
     * Completes a successful payment using devicePayResult from startPayRequest: with a signature
     * needed the sign choice sheet is shown, otherwise the slip is printed without leaving the
     * screen, and onSuccessPay runs in both cases.
     */
    override fun showOrderDetail(orderDetailInfo: OrderDetailInfo) {
        if (devicePayResult!!.needSign) {
            showSignModelDialog(orderDetailInfo)
        } else {
            printSignSlip(orderDetailInfo, false)
        }
        MarsLogger.logOrder(orderId, "告知应用服务器成功,orderStep4")
        onSuccessPay(find(R.id.tvOrderAmount), orderDetailInfo, devicePayResult!!.needSign)
    }

    private fun showPinpadError(retCode: Int) {
        // Maps pin pad codes to messages; any code not listed, for example -7005, shows the
        // generic pay error.
        @StringRes val  resId :Int =  when (retCode) {
            -7001 ->  R.string.pinpad_no_key_error
            -7002 ->   R.string.pinpad_keyidx_error
            -7008 -> R.string.pinpad_key_len_error
            -7009 ->  R.string.pinpad_input_timeout
            else ->  R.string.pay_error
        }
        showPayError(getString(resId))
    }

    /**
     * @param swipeMethod 1、磁条 2、emv
     */
    private fun startPayRequest(swipeMethod: Int) {
        // Sends the card data to PayApi.newPay; swipeMethod is 1 for magnetic and 2 for EMV, and
        // the amount comes from amountString, as the kernel's does.
        MarsLogger.logOrder(orderId, "N5设备刷卡支付,发起支付请求,orderStep3-00")
        N5Api.beep(1000)
        logD(this, "調用後台的接口")
        // A null track2 or csn is sent as an empty string; the other values come from cardInfo and
        // saved preferences.
        val params = hashMapOf<String, Any>(
                "money" to amountString(),
                "orderNo" to orderId,
                "terNo" to "44444444",
                "deviceType" to "N5",
                "serialNumber" to "1",
                "operatorId" to PreferenceUtils.getStringOrEmpty("SP_USER_NO"),
                "merId" to PreferenceUtils.getStringOrEmpty("SP_MERID"),
                "swipeMethod" to swipeMethod,
                "cardNum" to cardInfo.pan,
                "track2" to (cardInfo.track2 ?: ""),
                "expDate" to cardInfo.expDate,
                "csn" to (cardInfo.csn ?: ""),
                "txnChannel" to "0002",
                "braId" to PreferenceUtils.getStringOrEmpty("SP_BARID"),
                "sn" to DeviceUuidFactory(this).sn,
                "sign" to PreferenceUtils.getStringOrEmpty("SP_APP_SECRET"),
                "notifyUrl" to PreferenceUtils.getStringOrEmpty("SP_NOTIFYURL")
        )
        // The network check and the request start on the UI thread, after the params were built on
        // the calling thread.
        doOnUiThread {
            checkNetwork()
            PayApi.newPay(params, object : PayCallBack {
                // Expects the error text to be JSON with a msg field; the toast leaves the screen
                // open instead of finishing it.
                override fun onError(mesaage: String) {
                    DataReportUtils.getInstanceLazy().logEvent("Request_payfail")
                    checkNetworkAndRefresh()
                    val msg = JSON.parseObject(mesaage).getString("msg")
                    MarsLogger.logOrder(orderId, "N5设备刷卡支付,支付失败,原因:,$msg,orderStep3-01")
                    Toast.makeText(this@SwipeCardPayByN5Activity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(response: String) {
                    val result = JSON.parseObject(response, DevicePayResultData::class.java)
                    // Only code "200" counts as paid: the server's txnNo becomes the order's payNo
                    // and presenter.payOrder records the swipe payment, while any other code
                    // closes the screen with the pay error.
                    if (result.code == "200") {
                        MarsLogger.logOrder(orderId, "N5设备刷卡支付,支付成功,告知应用服务器,orderStep3-01")
                        devicePayResult = result.data
                        val req = PayOrderReq(PayWay.SWIPECARD.channelCode, orderAmount, "", orderId)
                        req.payNo = result.data!!.txnNo
                        setReportPayFail(true)
                        presenter.payOrder(req)
                    } else {
                        showPayError(getString(R.string.pay_error))
                    }
                }
            })
        }

    }

    /**
     * Opens the PIN dialog with empty input and starts the pin pad; online PIN needs the card
     * number, offline PIN does not, and 60 is passed to both.
     */
    private fun showPinInput(isOnlinePin: Boolean) {
        doOnUiThread {
            pinInput = ""
            pwdAlertDialog.show()
            var tvInputPin = pwdAlertDialog.find<TextView>(R.id.tvInputPin)
            tvInputPin.text = pinInput
            if (isOnlinePin) {
                MarsLogger.logOrder(orderId, "N5设备刷卡支付,等待用户输入密码,OnlinePin,orderStep3-3")
                N5Api.inputOnlinePin(60, cardInfo!!.pan, pinPadListener())
            } else {
                MarsLogger.logOrder(orderId, "N5设备刷卡支付,等待用户输入密码,OfflinePin,orderStep3-3")
                N5Api.inputOfflinePin(60, pinPadListener())
            }
        }
    }

    /**
     * Reads one tag through N5Api.getTlvByTags and strips the tag text plus two more characters;
     * for tag 5F24 a reply 5F2403251231 gives 251231, and an empty reply gives an empty string.
     */
    private fun getTlvValue(tag: String): String {
        val tlvData: String = N5Api.getTlvByTags(arrayOf(tag))
        if (tlvData.isNotEmpty()) {
            val tagLen = tag.length + 2
            return tlvData.substring(tagLen)
        }
        return ""
    }

    /**
     * Failure path used by every error above: logs, shows a toast and closes the activity, all on
     * the UI thread.
     */
    fun showPayError(msg: String) {
        doOnUiThread {
            MarsLogger.logOrder(orderId, "N5设备刷卡支付,payFail,$msg,orderStep4-1")
            Toast.makeText(this@SwipeCardPayByN5Activity, msg,
                Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Posts the order and devicePayResult on the Bus as CardPaySignPrintData; with toSuccessPage
     * it also opens PaySuccessActivity and closes this screen.
     */
    private fun printSignSlip(info: OrderDetailInfo, toSuccessPage: Boolean) {
        Bus.send(CardPaySignPrintData(info, devicePayResult!!))
        MarsLogger.logOrder(orderId, "发起打印签名小票,orderStep4-0")
        if (toSuccessPage) {
            startActivity<PaySuccessActivity>("KEY_ORDER_AMOUNT" to orderAmount, "location" to "")
            finish()
        }
    }

    /**
     * Offers the choices from R.array.signType: position 0 prints the slip and goes to the success
     * page, position 1 opens N5PaySignActivity with the result and order, and this screen finishes
     * in both cases.
     */
    private fun showSignModelDialog(info: OrderDetailInfo) {
        Toast.makeText(
            this, getString(R.string.pay_success),
            Toast.LENGTH_SHORT
        ).show()
        val alertView = AlertView(getString(R.string.select_sign_model), null, getString(R.string.cancel),
            null,
            resources.getStringArray(R.array.signType),
            this, AlertView.Style.ActionSheet,
            object : OnItemClickListener {

                override fun onItemClick(item: Any?, position: Int) {
                    when (position) {
                        0 -> printSignSlip(info, true)
                        1 -> {
                            startActivity<N5PaySignActivity>("KEY_CARD_PAY_RESULT" to devicePayResult!!, "KEY_ORDER_INFO" to info)
                            finish()
                        }
                    }

                }

            })
        alertView.show()
    }

}

/*
 * Shows one order's details and the actions allowed in its current state, and passes the user's
 * choices to the injected presenter. Each time the screen becomes visible, the order is loaded by
 * orderNo, and the presenter answers through the show* callbacks. showOrderDetail stores the
 * result in mOrderInfo, rebuilds the list adapter, and wires the three bottom buttons by order
 * status. Cancelling or returning an invoiced order is a chain of steps: showMessage or
 * showAfterSaleDetail calls fetchNetInvoice. The answer arrives in showInvoiceInfo, which sends a
 * cancel request, and showInvoiceUpload then closes the screen. RxBus events from other screens
 * either reload the order or finish this activity.
 */
package com.valbetor.ordercenter.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.enums.OrderFromEnum
import com.valbetor.baselibrary.data.enums.OrderStatusEnum
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceCancelBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.InvoiceMissionEvent
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.beans.OrderDetailItemEntity
import com.valbetor.ordercenter.data.events.SendSuccessEvent
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.OrderHandlePresenter
import com.valbetor.ordercenter.presenter.view.OrderInfoView
import com.valbetor.ordercenter.ui.adapter.OrderDetailAdapter
import com.valbetor.ordercenter.widgets.VerifyPswDialog
import com.valbetor.provide.navigation.Navigator.navigate
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * ARouter opens this screen by this path, and initView then expects the order number under the
 * KEY_ORDER_ID extra.
 */
@Route(path = "/orderCenter3/orderDetail")
class OrderDetailActivity : BaseMvpActivity<OrderHandlePresenter>(), OrderInfoView {

    private lateinit var orderDetailAdapter: OrderDetailAdapter
    /**
     * This is assigned only in showOrderDetail, but button handlers and presenter callbacks read
     * it, so they assume the detail has already loaded.
     */
    private lateinit var mOrderInfo: OrderDetailInfo
    /**
     * The order number comes from the launching intent and is used for loading, cancelling and
     * logistics requests; some handlers use mOrderInfo.orderNo instead.
     */
    private var orderNo = ""
    /**
     * Kept from the after-sale result so showInvoiceUpload can still open the return page once the
     * invoice-cancel chain completes.
     */
    private var returnNo = ""

    override fun getLayoutId() = R.layout.activity_order_detail

    /**
     * The component injects the presenter, so setView must come after injection or the presenter
     * field is not yet set.
     */
    override fun initParams() {
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectOrderDetail(this)
        presenter.setView(this)
    }

    override fun initData() {
        observeBusEvents()
    }

    override fun initView() {
        // This must be set before onResume, which loads the detail with it.
        orderNo = intent.getStringExtra("KEY_ORDER_ID")
        ImmersionBar.setTitleBar(this, headerBar)
        rvOrderDetail.layoutManager = LinearLayoutManager(this)
    }

    /**
     * An invoiced order must have its network invoice cancelled first, so the return number is
     * saved and the chain goes on through showInvoiceInfo and showInvoiceUpload. Otherwise the
     * return result page opens at once and this screen closes.
     */
    override fun showAfterSaleDetail(afterSaledOrderDetailInfo: AfterSaledOrderDetailInfo) {
        if (mOrderInfo.invoiceFlag == 1) {
            returnNo = afterSaledOrderDetailInfo.returnNo
            fetchNetInvoice()
        } else {
            startActivity<OrderReturnSuccessActivity>(
                    "KEY_IS_RESULE_RETURN" to true,
                    "KEY_ORDER_ID" to afterSaledOrderDetailInfo.returnNo
            )
            finish()
        }
    }

    /**
     * Every presenter error closes the screen after the toast, so the user comes back by reopening
     * the order.
     */
    override fun showError(msg: String) {
        toast(msg)
        finish()
    }

    /**
     * This runs on every load, including each onResume, so the adapter and button handlers are
     * rebuilt each time.
     */
    override fun showOrderDetail(orderInfo: OrderDetailInfo) {
        mOrderInfo = orderInfo
        // The first row type depends on where the order came from: type 1 for website orders and
        // type 0 for all others. Rows of type 2 and 3 always follow, so the list always has three
        // entries.
        val data = ArrayList<OrderDetailItemEntity>().apply {
            if (orderInfo.orderFrom == OrderFromEnum.WEBSITE.orderFrom) {
                add(OrderDetailItemEntity(1))
            } else {
                add(OrderDetailItemEntity(0))
            }
            add(OrderDetailItemEntity(2))
            add(OrderDetailItemEntity(3))

        }
        orderDetailAdapter = OrderDetailAdapter(orderInfo, data)
        // A tap on the return message opens the return detail by orderInfo.returnNo. A tap on the
        // logistics message requests logistics, and the answer arrives in showLogisticsList.
        orderDetailAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.mmvReturnMsg -> {
                    startActivity<OrderReturnSuccessActivity>("KEY_ORDER_ID" to orderInfo.returnNo)
                }
                R.id.cmvLogMsg -> {
                    presenter.loadLogistics(orderNo)
                }
            }
        }
        rvOrderDetail.adapter = orderDetailAdapter

        // RETURN and CANCEL hide the whole button bar. Any status not named here, COMPLETE
        // included, falls through to showCompleteButtons.
        if (orderInfo.orderStatus == OrderStatusEnum.RETURN.orderStatus) {
            llBtn.visibility = View.GONE
        } else if (orderInfo.orderStatus == OrderStatusEnum.CANCEL.orderStatus) {
            llBtn.visibility = View.GONE
        } else if (orderInfo.orderStatus == OrderStatusEnum.UNPAY.orderStatus) {
            showUnpayButtons()
        } else if (orderInfo.orderStatus == OrderStatusEnum.SEND.orderStatus) {
            showSendedButtons()
        } else if (orderInfo.orderStatus == OrderStatusEnum.UNSEND.orderStatus) {
            showUnSendButtons()
        } else {
            showCompleteButtons()
        }
        // The print-ticket header action is added only for store orders in COMPLETE status.
        if (orderInfo.orderFrom == OrderFromEnum.STORE.orderFrom && orderInfo.orderStatus == OrderStatusEnum.COMPLETE.orderStatus) {
            headerBar.setRight(getString(R.string.print_ticket), PrintTicketClickListener(orderInfo, this, orderInfo))
        }
    }

    /**
     * For an invoiced order, a presenter success message does not close the screen; it starts the
     * invoice-cancel chain instead.
     */
    override fun showMessage(msg: String) {
        if (mOrderInfo.invoiceFlag == 1) {
            fetchNetInvoice()
        } else {
            toast(msg)
            finish()
        }
    }

    /**
     * Success is detected by exact comparison with "success". Website orders then show a cancel
     * toast, while the others open the return result page with the saved returnNo. On failure the
     * screen stays open and shows the returned message.
     */
    override fun showInvoiceUpload(invoiceUploadRsp: InvoiceUploadRsp) {
        //发票上传返回
        if (invoiceUploadRsp.status == "success") {
            if (mOrderInfo.orderFrom == OrderFromEnum.WEBSITE.orderFrom) {
                toast(getString(R.string.cancel_success))
                finish()
            } else {
                startActivity<OrderReturnSuccessActivity>("KEY_IS_RESULE_RETURN" to true, "KEY_ORDER_ID" to returnNo)
                finish()
            }
        } else {
            toast(invoiceUploadRsp.resultMsg)
        }
    }

    /**
     * A single entry goes straight to its detail page and several entries open the list, while an
     * empty list does nothing.
     */
    override fun showLogisticsList(logisticsList: List<LogisticsInfo>) {
        if (!logisticsList.isEmpty()) {
            if (logisticsList.size == 1) {
                startActivity<LogisticDetailActivity>("KEY_LOGISTIC_INFO" to logisticsList[0])
            } else {
                startActivity<LogisticsListActivity>("KEY_LOGISTIC" to logisticsList)
            }
        }
    }

    /**
     * When isWriteIt is set, an InvoiceMissionEvent is posted, the app goes to the retail main
     * screen, and this screen closes. This activity's own bus subscription also finishes on that
     * event.
     */
    override fun showInvoiceDescribe(invoiceDescibeMsg: InvoiceDescibeMsg) {
        if (!invoiceDescibeMsg.isWriteIt) {
            toast(getString(R.string.this_order_no_invoice))
        } else {
            Bus.send(InvoiceMissionEvent(mOrderInfo, invoiceDescibeMsg))
            toast(getString(R.string.dealing_invoice))
            navigate("/retail/main")
            finish()
        }
    }

    override fun showInvoiceInfo(netInviceInfo: NetInvoiceInfo) {
        val invoiceReq = CanacelInvoiceReq()
        // The request token is the uppercase SHA-256 of the stored invoice token, the random
        // string and the app secret, joined by commas in that order.
        invoiceReq.invoiceToken = PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN")
        invoiceReq.randomStr = InvoiceUtils.getTimestampSuffix4()
        invoiceReq.token = AppUtils.sha256Upper(invoiceReq.invoiceToken + "," + invoiceReq.randomStr + "," + PreferenceUtils.getStringOrEmpty("SP_APP_SECRET"))
        val cancelBean = InvoiceCancelBean()
        // A null buyer identifier or remark is sent as an empty string rather than null.
        cancelBean.buyerId = netInviceInfo.buyerIdentifier ?: ""
        cancelBean.invoiceDate = netInviceInfo.invoiceDate
        cancelBean.invoiceNumber = netInviceInfo.invoiceNumber

        //取现在
        val currentTime = System.currentTimeMillis()
        val formatCurrentTime = DateUtils.formatMillis(currentTime, DateUtils.slashPattern)
        // The formatted time is split at its first space: the text before it becomes cancelDate
        // and the text after it becomes cancelTime. Without a space, the whole text goes to
        // cancelDate and cancelTime is left unset.
        if (formatCurrentTime.isNotEmpty() && formatCurrentTime.contains(" ")) {
            cancelBean.cancelDate = formatCurrentTime.substring(0, formatCurrentTime.indexOf(" "))
            cancelBean.cancelTime = formatCurrentTime.substring(formatCurrentTime.indexOf(" ") + 1, formatCurrentTime.length)
        } else {
            cancelBean.cancelDate = formatCurrentTime
        }
        cancelBean.reason = getString(R.string.return_money)
        cancelBean.remark = netInviceInfo.remark ?: ""
        cancelBean.returnTaxDocumentNumber = ""
        // The request carries a list, but here it only ever holds this one invoice.
        val dataList = ArrayList<InvoiceCancelBean>()
        dataList.add(cancelBean)
        invoiceReq.invoiceData = dataList
        presenter.cancelInvoice(invoiceReq)
    }

    /**
     * For unpaid orders, btAction1 cancels after a confirmation, and the result comes back through
     * showMessage. btAction2 opens checkout.
     */
    private fun showUnpayButtons() {
        btAction1.visibility = View.VISIBLE
        btAction1.text = getString(R.string.cancle_order)
        btAction1.setOnClick {
            val builder = SimpleDialog.Builder(this@OrderDetailActivity, 2)
            builder.setMsg(getString(R.string.sure_cancel_order_and_invoice))
            builder.setConfirmText(getString(R.string.confirm))
            builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {

                override fun onConfirm(inputStr: String) {
                    presenter.cancelOrder(orderNo)
                }
            })
            builder.build().show()
        }
        btAction2.text = getString(R.string.go_check_out)
        btAction2.setOnClick {
            // All three invoice settings default to true when they were never saved.
            val isWriteInvoice = PreferenceUtils.getBooleanOrDefault("SP_IS_WRITE_INVOICE", true)
            val isPaperInvoice = PreferenceUtils.getBooleanOrDefault("SP_IS_PRINT_INVOICE", true)
            val isPrintDetail = PreferenceUtils.getBooleanOrDefault("SP_IS_PRINT_INVOICE_DETAIL", true)
            val invoiceMsg = InvoiceDescibeMsg()
            invoiceMsg.isWriteIt = isWriteInvoice
            // A paper invoice setting maps to type 1, and anything else maps to type 5.
            invoiceMsg.invoiceType = if (isPaperInvoice) {
                1
            } else {
                5
            }
            invoiceMsg.isPrintDetail = isPrintDetail

            startActivity<CheckOutActivity>(
                "KEY_ORDER_ID" to orderNo,
                "KEY_ORDER_AMOUNT" to mOrderInfo.orderPayAmt,
                "KEY_INVOICE_MSG" to invoiceMsg
            )
        }
    }

    /**
     * For unsent orders, btAction0 handles the invoice, btAction1 cancels the order and btAction2
     * ships it.
     */
    private fun showUnSendButtons() {
        btAction0.visibility = View.VISIBLE
        btAction0.text = if (mOrderInfo.invoiceFlag == 1) {
            getString(R.string.check_invoice)
        } else {
            getString(R.string.switch_write_invoice)
        }
        btAction1.text = getString(R.string.cancle_order)
        btAction2.text = getString(R.string.send_good)

        btAction0.setOnClick {
            onInvoiceClick()
        }

        // For an invoiced order, the user must hold an invoice token and confirm a warning before
        // the password dialog appears. Otherwise the password dialog opens directly.
        btAction1.setOnClick {
            if (mOrderInfo.invoiceFlag == 1) {
                if (!InvoiceUtils.hasInvoiceToken()) {
                    toast(getString(R.string.login_first))
                    return@setOnClick
                }
                val dialog = TitleMsgDialog.Builder(this@OrderDetailActivity)
                dialog.setTitle(getString(R.string.wxts_lable))
                dialog.setMsg(getString(R.string.sure_cancel_order_and_invoice2))
                dialog.setListener(object : TitleMsgDialog.OnConfirmListener {
                    override fun onConfirm() {
                        verifyAndCancelReturn()
                    }
                })
                dialog.build().show()
            } else {
                verifyAndCancelReturn()
            }
        }

        btAction2.setOnClick {
            // Any delivery mode other than "toStore" goes to product selection with the order
            // lines and buyer. "toStore" instead marks the order ready through remindShipment,
            // with sendWay "none" and every line's detail id.
            if (mOrderInfo.orderExpress != "toStore") { //送货上门
                startActivity<ChooseProductToSendActivity>("KEY_CART_LIST" to mOrderInfo.orderDetailBos, "KEY_BUYER" to mOrderInfo.orderBuyerVo)
            } else {
                val dialog = TitleMsgDialog.Builder(this@OrderDetailActivity)
                dialog.setTitle(getString(R.string.ready_goods_complete))
                dialog.setMsg(getString(R.string.click_confirm_wait_take))
                dialog.setListener(object : TitleMsgDialog.OnConfirmListener {
                    override fun onConfirm() {
                        val req = SendProductReq(buildProductIds(), mOrderInfo.orderId)
                        req.sendWay = "none"
                        presenter.remindShipment(req)
                    }
                })
                dialog.build().show()
            }
        }
    }

    /**
     * Sent orders get two layouts: pickup-in-store uses all three buttons, while delivery hides
     * btAction0.
     */
    private fun showSendedButtons() {
        if (mOrderInfo.orderExpress == "toStore") {//到店自取模式
            btAction0.visibility = View.VISIBLE
            if (mOrderInfo.invoiceFlag == 1) {
                //已开发票
                btAction0.text = getString(R.string.check_invoice)
            } else {
                btAction0.text = getString(R.string.switch_write_invoice)
            }
            btAction1.text = getString(R.string.connect_member)
            btAction2.text = getString(R.string.confirm_take)

            btAction0.setOnClick {
                onInvoiceClick()
            }
            // An empty or missing customer phone stops the action with a toast before any dialog
            // is shown.
            btAction1.setOnClick {
                val customerPhone: String? = mOrderInfo.customerPhone
                if (customerPhone == null || customerPhone.isEmpty()) {
                    toast(getString(R.string.custom_phone_null))
                    return@setOnClick
                }
                val builder = SimpleDialog.Builder(this@OrderDetailActivity, 2)
                builder.setMsg(customerPhone)
                builder.setConfirmText(getString(R.string.call_phone))
                builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {

                    override fun onConfirm(inputStr: String) {
                        // 打开拨号
                        dial(mOrderInfo.customerPhone)
                    }
                })
                builder.build().show()
            }
            // Confirming receipt sends mOrderInfo.orderNo rather than the orderNo read from the
            // intent.
            btAction2.setOnClick {
                val builder = SimpleDialog.Builder(this@OrderDetailActivity, 2)
                builder.setMsg(getString(R.string.confirm_take_m))
                builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {

                    override fun onConfirm(inputStr: String) {
                        presenter.confirmReceipt(mOrderInfo.orderNo)
                    }
                })
                builder.build().show()
            }
        } else {
            // In delivery mode the invoice action moves to btAction1 and btAction2 shows the
            // logistics trail.
            btAction0.visibility = View.GONE
            btAction1.text = if (mOrderInfo.invoiceFlag == 1) {
                getString(R.string.check_invoice)
            } else {
                getString(R.string.switch_write_invoice)
            }

            btAction2.text = getString(R.string.see_flow)

            btAction1.setOnClick {
                onInvoiceClick()
            }
            btAction2.setOnClick {
                presenter.loadLogistics(orderNo)
            }
        }
    }

    /**
     * This handles COMPLETE and every status that is not matched earlier. btAction2 is labelled
     * for returns whatever the invoice flag is, and the website branch below may relabel or hide
     * it.
     */
    private fun showCompleteButtons() {
        btAction0.visibility = View.GONE
        if (mOrderInfo.invoiceFlag == 1) {
            //已开发票
            btAction1.text = getString(R.string.check_invoice)
            btAction2.text = getString(R.string.return_product2)
        } else {
            btAction1.text = getString(R.string.switch_write_invoice)
            btAction2.text = getString(R.string.return_product2)
        }

        btAction1.setOnClick {
            onInvoiceClick()
        }
        // Website orders offer no return here: pickup-in-store turns btAction2 into a
        // contact-member button, and delivery hides it. All other sources run the return flow.
        if (mOrderInfo.orderFrom == OrderFromEnum.WEBSITE.orderFrom) {
            //官网
            if (mOrderInfo.orderExpress == "toStore") {//到店自取模式
                btAction2.text = getString(R.string.connect_member)
                btAction2.setOnClick {
                    val customerPhone: String? = mOrderInfo.customerPhone
                    if (customerPhone == null || customerPhone.isEmpty()) {
                        toast(getString(R.string.custom_phone_null))
                        return@setOnClick
                    }
                    val builder = SimpleDialog.Builder(this@OrderDetailActivity, 2)
                    builder.setMsg(customerPhone)
                    builder.setConfirmText(getString(R.string.call_phone))
                    builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {

                        override fun onConfirm(inputStr: String) {
                            // 打开拨号
                            dial(mOrderInfo.customerPhone)
                        }
                    })
                    builder.build().show()
                }
            } else {
                btAction2.visibility = View.GONE
            }
        } else {
            btAction2.setOnClick {
                // An invoiced return needs an invoice token and a confirmation before the return
                // type is chosen.
                if (mOrderInfo.invoiceFlag == 1) {
                    if (!InvoiceUtils.hasInvoiceToken()) {
                        toast(getString(R.string.login_first))
                        return@setOnClick
                    }
                    val dialog = TitleMsgDialog.Builder(this@OrderDetailActivity)
                    dialog.setTitle(getString(R.string.wxts_lable))
                    dialog.setMsg(getString(R.string.sure_return_order_and_invoice2))
                    dialog.setListener(object : TitleMsgDialog.OnConfirmListener {
                        override fun onConfirm() {
                            onReturnClick()
                        }
                    })
                    dialog.build().show()
                } else {
                    onReturnClick()
                }

            }
        }

    }

    /**
     * Orders paid by cash are returned as "cash" with no choice offered; any other payment channel
     * asks the user.
     */
    private fun onReturnClick() {
        if (mOrderInfo.channelCode == PayWay.CASH.channelCode) {
            returnWithVerify("cash")
        } else {
            showReturnStyleDialog()
        }
    }

    /**
     * Positions 0 and 1 of the returnStyle array map to "cash" and "wayBack". Cancel or any other
     * position sends nothing.
     */
    private fun showReturnStyleDialog() {
        val alertView = AlertView(
            getString(R.string.pls_choose_return_style),
            null,
            getString(com.valbetor.baselibrary.R.string.cancel),
            null,
            resources.getStringArray(R.array.returnStyle),
            this,
            AlertView.Style.ActionSheet,
            object : OnItemClickListener {
                override fun onItemClick(o: Any?, position: Int) {
                    when (position) {
                        0 -> {
                            returnWithVerify("cash")
                        }
                        1 -> {
                            returnWithVerify("wayBack")
                        }
                    }
                }
            })
        alertView.show()
    }

    /**
     * An invoiced order opens the invoice detail by order number. Otherwise the checks run in this
     * order: a zero or negative amount, a missing invoice token, and then a locally stored failed
     * upload, which opens by its invoice number. After that, store orders open the modify screen
     * and other orders ask the presenter for an invoice description.
     */
    private fun onInvoiceClick() {
        if (mOrderInfo.invoiceFlag == 1) {
            ARouter.getInstance().build("/invoiceCenter/detail").withString("KEY_ORDER_ID", orderNo).navigation()
        } else {
            if (mOrderInfo.orderPayAmt <= 0) {
                toast(getString(R.string.zero_order_dont_need_invoice))
                return
            }
            if (!InvoiceUtils.hasInvoiceToken()) {
                toast(getString(R.string.login_first))
                return
            }
            val alreadyUpload = RoomDbManager.INSTANCE.getFailedInvoiceInfoByOrderId(mOrderInfo.orderNo)
            if (alreadyUpload != null) {
                ARouter.getInstance().build("/invoiceCenter/detail").withString("KEY_INVOICE_NUM", alreadyUpload.invoiceNumber).navigation()
                return
            }
            if (mOrderInfo.orderFrom == OrderFromEnum.STORE.orderFrom) {
                ARouter.getInstance().build("/invoiceCenter2/modify").withString("KEY_ORDER_ID", mOrderInfo.orderNo).navigation()
            } else {
                presenter.loadInvoiceDescription(mOrderInfo.orderNo)
            }
        }
    }

    /**
     * Each line's detailId is prefixed with a comma, and the first character is then dropped. For
     * example, ids 5 and 7 give ",5,7" and then "5,7".
     */
    private fun buildProductIds(): String {
        val ids = StringBuilder()
        for (goods in mOrderInfo.orderDetailBos) {
            ids.append("," + goods.detailId)
        }
        return ids.toString().substring(1)
    }

    /**
     * ACTION_DIAL only pre-fills the dialer and places no call. A device with no app to handle it
     * shows a toast instead of crashing.
     */
    fun dial(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNum)
        intent.data = data
        try {
            startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            toast(getString(R.string.your_phone_cant_phone))
        }

    }

    /**
     * Both subscriptions are tied to this activity through registerInBus and released together in
     * onDestroy. A completed shipment elsewhere reloads this order.
     */
    private fun observeBusEvents() {
        Bus.observe<InvoiceMissionEvent>().subscribe { event ->
            finish()
        }.registerInBus(this)

        Bus.observe<SendSuccessEvent>().subscribe { event ->
            presenter.loadOrderDetail(orderNo)
        }.registerInBus(this)
    }

    override fun onDestroy() {
        // Subscriptions are released before super.onDestroy, so no bus event reaches the activity
        // while it is being torn down.
        Bus.unregister(this)
        super.onDestroy()
    }

    /**
     * When an existing instance is reused, the new order number replaces the old one and is
     * loaded. onResume, which follows, loads it as well.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            orderNo = intent.getStringExtra("KEY_ORDER_ID")
            presenter.loadOrderDetail(orderNo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows changes made in checkout, shipping or invoice screens
        // when the user returns.
        presenter.loadOrderDetail(orderNo)
    }

    private fun fetchNetInvoice() {
        // The invoice arrives in showInvoiceInfo, which turns it into a cancel request.
        presenter.loadNetInvoice(orderNo)
    }

    private fun verifyAndCancelReturn() {
        // The dialog's second argument is true only when the stored user number equals "1001".
        val dialog = VerifyPswDialog(this,
            PreferenceUtils.getStringOrEmpty("SP_USER_NO") == "1001")
        dialog.setListener(object : VerifyPswDialog.PasswordVerifyListener {
            override fun onVerify(stuffPsw: String, superManagePsw: String) {
                // A cancel request carries no order number or return type, only the two passwords;
                // the order is identified by the orderNo argument.
                presenter.cancelReturnOrder(orderNo, ReturnOrderReq(null, null, superManagePsw, stuffPsw))
            }
        })
        dialog.show()
    }

    /**
     * The type is "cash" or "wayBack" as chosen in onReturnClick or showReturnStyleDialog, and it
     * is sent together with both entered passwords.
     */
    private fun returnWithVerify(type:String) {
        val dialog = VerifyPswDialog(this,
            PreferenceUtils.getStringOrEmpty("SP_USER_NO") == "1001")
        dialog.setListener(object : VerifyPswDialog.PasswordVerifyListener {
            override fun onVerify(stuffPsw: String, superManagePsw: String) {
                val req= ReturnOrderReq(mOrderInfo.orderNo, type, superManagePsw, stuffPsw)
                presenter.applyReturn(req)
            }
        })
        dialog.show()
    }
}

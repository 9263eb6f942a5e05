package com.valbetor.ordercenter.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceCancelBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.beans.OrderDetailItemEntity
import com.valbetor.ordercenter.data.events.ReturnSuccessEvent
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.RefusedApplyReq
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.AfterSaleOrderPresenter
import com.valbetor.ordercenter.presenter.view.InvoiceAndRefundView
import com.valbetor.ordercenter.ui.adapter.ReturnOrderDetailAdapter
import com.valbetor.ordercenter.widgets.VerifyPswDialog
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AfterSaleOrderDetailActivity : BaseMvpActivity<AfterSaleOrderPresenter>(),
        InvoiceAndRefundView {

    private lateinit var

    orderDetailAdapter: ReturnOrderDetailAdapter

    private var orderId = ""
    private lateinit var mOrderInfo: AfterSaledOrderDetailInfo

    override fun getLayoutId() = R.layout.activity_order_detail

    override fun initParams() {
        OrderCenterComponent
                .builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectAfterSaleOrderDetail(this)

        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadAfterSaleOrder(orderId)
    }

    override fun initView() {
        // orderId stays empty until this extra is read.
        orderId = intent.getStringExtra("KEY_ORDER_ID")

        headerBar.setTitle(getString(R.string.return_detail))
        ImmersionBar.setTitleBar(this, headerBar)

        rvOrderDetail.layoutManager = LinearLayoutManager(this)
    }

    override fun onAfterSaleRefused() {
        toast(getString(R.string.already_refused))
        finish()
    }

    override fun onAfterSaleReturned() {
        // With invoiceFlag 1 the screen stays open: the invoice is loaded, showInvoiceInfo
        // requests its cancellation, and showInvoiceUpload closes the screen. Without an invoice
        // the refund ends here.
        if (mOrderInfo.invoiceFlag == 1) {
            presenter.loadInvoice(mOrderInfo.orderNo)
        } else {
            toast(getString(R.string.already_refund))
            Bus.send(ReturnSuccessEvent())
            finish()
        }
    }

    override fun showAfterSaleDetail(orderInfo: AfterSaledOrderDetailInfo) {
        bindOrderDetail(orderInfo)
    }

    override fun showAfterSaleUpdate(orderInfo: AfterSaledOrderDetailInfo) {
        toast(getString(R.string.already_agree))
        bindOrderDetail(orderInfo)
    }

    override fun showInvoiceInfo(netInviceInfo: NetInvoiceInfo) {
        val canacelInvoiceReq = CanacelInvoiceReq()
        canacelInvoiceReq.invoiceToken = PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN")
        canacelInvoiceReq.randomStr = InvoiceUtils.getTimestampSuffix4()

        // Uppercase SHA-256 of invoice token, random string and app secret, joined by commas in
        // that order. Changing the order or the separator changes the digest.
        canacelInvoiceReq.token = AppUtils.sha256Upper(canacelInvoiceReq.invoiceToken +
                "," + canacelInvoiceReq.randomStr + "," +
                PreferenceUtils.getStringOrEmpty("SP_APP_SECRET"))

        val invoiceCancelBean = InvoiceCancelBean()
        // A null buyer identifier or remark is sent as an empty string, not as null.
        invoiceCancelBean.buyerId = netInviceInfo.buyerIdentifier ?: ""
        invoiceCancelBean.invoiceDate = netInviceInfo.invoiceDate
        invoiceCancelBean.invoiceNumber = netInviceInfo.invoiceNumber

        val currentTime = System.currentTimeMillis()
        val dateNow = DateUtils.formatMillis(currentTime, DateUtils.slashPattern)
        // Splits the formatted time at its first space into date and time parts. With no space,
        // the whole string becomes cancelDate and cancelTime stays unset.
        if (dateNow.isNotEmpty() && dateNow.contains(" ")) {
            invoiceCancelBean.cancelDate = dateNow.substring(0, dateNow.indexOf(" "))
            invoiceCancelBean.cancelTime = dateNow.substring(dateNow.indexOf(" ") + 1, dateNow.length)
        } else {
            invoiceCancelBean.cancelDate = dateNow
        }

        invoiceCancelBean.reason = getString(R.string.return_money)
        invoiceCancelBean.remark = netInviceInfo.remark ?: ""
        invoiceCancelBean.returnTaxDocumentNumber = ""
        val invoiceCancelBeanList: MutableList<InvoiceCancelBean> = arrayListOf()
        invoiceCancelBeanList.add(invoiceCancelBean)

        canacelInvoiceReq.invoiceData = invoiceCancelBeanList
        presenter.cancelInvoice(canacelInvoiceReq)
    }

    override fun showInvoiceUpload(invoiceUploadRsp: InvoiceUploadRsp) {
        // Only the exact status "success" closes the screen. Any other status shows the server
        // message and keeps the screen open so the user can retry.
        if (invoiceUploadRsp.status == "success") {
            toast(getString(R.string.already_refund))
            finish()
        } else {
            toast(invoiceUploadRsp.resultMsg)
        }
    }

    private fun bindOrderDetail(orderDetail: AfterSaledOrderDetailInfo?) {
        // A null detail keeps the previously bound mOrderInfo and the current list unchanged.
        if (orderDetail == null) return
        mOrderInfo = orderDetail

        val itemList: MutableList<OrderDetailItemEntity> = ArrayList()
        itemList.add(OrderDetailItemEntity(6))
        itemList.add(OrderDetailItemEntity(7))

        // Every bind creates a new adapter, so an update replaces the whole list and its click
        // listener.
        orderDetailAdapter = ReturnOrderDetailAdapter(this, orderDetail, itemList)
        orderDetailAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            startActivity<DiscussRecordActivity>("KEY_ORDER_ID" to orderId)
        }
        orderDetailAdapter.bindToRecyclerView(rvOrderDetail)

        // Any status not listed leaves llBtn and its click handlers as they were.
        when (orderDetail.returnStatus) {
            "apply" -> showApplyButtons()
            "agree" -> showReturnMoneyButton()
            "refused" -> llBtn.visibility = View.GONE
            "cancel" -> llBtn.visibility = View.GONE
            "refund" -> llBtn.visibility = View.GONE
        }
    }

    private fun showApplyButtons() {
        btAction1.text = getString(R.string.refuse_apply)
        btAction2.text = getString(R.string.agree_apply)

        btAction1.setOnClick {
            val dialog = SimpleDialog.Builder(this@AfterSaleOrderDetailActivity, 1)
                    .setMsg(getString(R.string.sure_refuse_apply))
                    .setHint(getString(R.string.refused_reason2))
                    .setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // The text typed into the dialog is sent as the refusal reason. A
                            // successful refusal reaches onAfterSaleRefused.
                            presenter.refuseAfterSale(mOrderInfo.returnNo,
                                    RefusedApplyReq(inputStr))//我已拒绝退货申请
                        }
                    })
                    .build()
            dialog.show()
        }

        btAction2.setOnClick {
            val dialog = SimpleDialog.Builder(this@AfterSaleOrderDetailActivity, 2)
                    .setMsg(getString(R.string.sure_agree_apply))
                    .setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // Agreeing goes through agreeAfterSale with the return number.
                            // The result arrives in showAfterSaleUpdate, which rebinds with the
                            // new status.
                            presenter.agreeAfterSale(mOrderInfo.returnNo)
                        }
                    })
                    .build()
            dialog.show()
        }
    }

    private fun showReturnMoneyButton() {
        btAction1.visibility = View.GONE
        btAction2.text = getString(R.string.return_money_to_buyer)

        btAction2.setOnClick {
            if (mOrderInfo.invoiceFlag == 1) {
                // With an invoice, a stored invoice token is required before the refund can start,
                // because the later cancellation request signs with it.
                if (!InvoiceUtils.hasInvoiceToken()) {
                    toast(getString(R.string.login_first))
                    return@setOnClick
                }

                val dialog = TitleMsgDialog.Builder(this@AfterSaleOrderDetailActivity)
                        .setTitle(getString(R.string.wxts_lable))
                        .setMsg(getString(R.string.sure_return_order_and_invoice2))
                        .setListener(object : TitleMsgDialog.OnConfirmListener {
                            override fun onConfirm() {
                                confirmReturn()
                            }
                        })
                        .build()
                dialog.show()
            } else {
                confirmReturn()
            }
        }
    }

    private fun confirmReturn() {
        // True only when the stored user number equals "1001". An empty preference gives false.
        val isSupper: Boolean = "1001" == PreferenceUtils.getStringOrEmpty("SP_USER_NO")
        val dialog = VerifyPswDialog(this, isSupper)
        dialog.setListener(object : VerifyPswDialog.PasswordVerifyListener {
            override fun onVerify(stuffPsw: String, superManagePsw: String) {
                // The first two request fields are sent as null. Only the two passwords from the
                // dialog are filled in.
                presenter.returnAfterSale(mOrderInfo.returnNo,
                        ReturnOrderReq(null, null, superManagePsw, stuffPsw))
            }
        })
        dialog.show()
    }
}

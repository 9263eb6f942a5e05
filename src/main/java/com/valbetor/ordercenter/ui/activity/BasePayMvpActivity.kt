/*
 * Base activity for payment screens, which the subclass extends with its own presenter type.
 * onCreate builds the Dagger component, lets the subclass inject its presenter, then reads the
 * order id, amount and optional invoice message from the intent before calling initView and
 * afterInit. checkNetwork and checkNetworkAndRefresh show and hide a loading dialog. showError
 * toasts the error, routes 401 and 407 to login, and, when pay-fail reporting is on, feeds the
 * status retry counter. onSuccessPay reports the discount type, then only for a completed order
 * posts the order and any invoice job on the event bus and opens the success screen.
 */
package com.valbetor.ordercenter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.eightbitlab.rxbus.Bus
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.enums.OrderStatusEnum
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.InvoiceMissionEvent
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.component.PageComponent
import com.valbetor.baselibrary.component.DaggerActivityComponent
import com.valbetor.baselibrary.module.ActivityModule
import com.valbetor.baselibrary.module.LifecycleModule
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.widgets.LoadingDialog
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R
import com.valbetor.provide.navigation.Navigator
import org.jetbrains.anko.startActivity
import javax.inject.Inject

abstract class BasePayMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    abstract fun injectDependencies()

    @Inject
    lateinit var presenter: T
    /**
     * Read-only alias of presenter; because presenter is lateinit, reading it before
     * injectDependencies has run throws.
     */
    val mPresenter: T get() = presenter

    /**
     * Assigned in initInjection, which onCreate runs before injectDependencies, so subclasses can
     * pass it to their own component there.
     */
    lateinit var activityComponent: PageComponent

    private lateinit var mProcessDialog: LoadingDialog
    var orderAmount = 0.0
        private set

    var invoiceMsg: InvoiceDescibeMsg? = null
        private set
    var orderId = ""
        private set

    /**
     * Private and only incremented in retryStatusUpdate, so it counts status retries over the
     * whole life of the activity.
     */
    private var retryCount = 0

    private var reportPayFail = false

    /**
     * With retryCount at 0, 1 or 2 it increments and shows the toast; at 3 and on every later call
     * it shows a confirm-only dialog that navigates to "/retail/main" and finishes.
     */
    private fun retryStatusUpdate() {
        if (retryCount < 3) {
            retryCount++
            showStatusUpdatingToast()

        } else {
            SimpleDialog.Builder(this, 2).apply {
                setMsg(getString(R.string.this_order_is_payed_but_status_not_update))
                setHideCancel(true)
                setConfirmListener(object : SimpleDialog.OnConfirmListener {
                    override fun onConfirm(inputStr: String) {
                        Navigator.navigate("/retail/main")
                        finish()
                    }
                })
                build().show()
            }
        }
    }

    private fun initInjection() {

        activityComponent = DaggerActivityComponent.builder()
            .appComponent((application as BaseApplication).appComponent)
            .activityModule(ActivityModule(this))
            .lifecycleModule(LifecycleModule(this))
            .build()
    }


    open fun showStatusUpdatingToast() {
        Toast.makeText(
            this,
            getString(com.valbetor.ordercenter.R.string.order_status_updating_pls_wait),
            Toast.LENGTH_SHORT
        ).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before injectDependencies, which reads activityComponent.
        initInjection()
        injectDependencies()
        immersionBar.init()
        ARouter.getInstance().inject(this)
        // The loading dialog and the layout are created before initView, so subclass views and
        // checkNetwork work from there on.
        mProcessDialog = LoadingDialog.create(this)
        setContentView(getLayoutId())
        if (intent.hasExtra("KEY_INVOICE_MSG")) {
            invoiceMsg = intent.getSerializableExtra("KEY_INVOICE_MSG") as InvoiceDescibeMsg
        }
        // The intent is expected to carry KEY_ORDER_ID, since orderId is a non-null String.
        orderId = intent.getStringExtra("KEY_ORDER_ID")
        // A missing amount becomes 0.0.
        orderAmount = intent.getDoubleExtra("KEY_ORDER_AMOUNT", 0.0)
        initView()
        afterInit()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun afterInit() {}

    /**
     * Shows the loading dialog; checkNetworkAndRefresh below hides it, and both do nothing once
     * the activity is finishing.
     */
    override fun checkNetwork() {
        if (isFinishing())
            return
        mProcessDialog.showDialog()
    }

    override fun checkNetworkAndRefresh() {
        if (isFinishing())
            return
        mProcessDialog.dismissDialog()
    }

    override fun showError(baseException: BaseException) {
        Toast.makeText(this@BasePayMvpActivity, baseException.msg, Toast.LENGTH_SHORT).show()
        // Session statuses 401 and 407 open login with KEY_LOGOUT_JUMP set, after the toast is
        // shown.
        if (baseException.status == 401 || baseException.status == 407) {
            ARouter
                .getInstance()
                .build("/userCenter/login")
                .withBoolean("KEY_LOGOUT_JUMP", true)
                .navigation()
        }
        // Errors count toward retryStatusUpdate only after a subclass has called
        // setReportPayFail(true).
        if (reportPayFail) {
            DataReportUtils.getInstanceLazy().logEvent("Request_payfail")  // 支付失败 --- 跳转至 【主页】
            retryStatusUpdate()
        }
        logD("======onError===${baseException.status},${baseException.msg}")
    }

    fun setReportPayFail(inValue: Boolean) {
        reportPayFail = inValue
    }

    fun onSuccessPay(
        view: View,
        orderDetailInfo: OrderDetailInfo,
        isPayAndPrintSplit: Boolean = false
    ) {
        val data = Bundle()
        // One tag is chosen in the order coupon, reduce, discount; for example couponAmt 0,
        // orderReduceAmt 5, discountAmt 3 gives "reduceprice".
        when {
            orderDetailInfo.couponAmt > 0 -> data.putString("haveDiscount", "coupon")
            orderDetailInfo.orderReduceAmt > 0 -> data.putString("haveDiscount", "reduceprice")
            orderDetailInfo.discountAmt > 0 -> data.putString("haveDiscount", "discount")
            else ->  data.putString("haveDiscount", "noncheap")
        }
        DataReportUtils.getInstanceLazy().logEventWithBundle("Request_payok", data)  //支付成功

        // An order that is not yet complete goes to the retry path and returns before printing,
        // invoicing or navigating.
        if (orderDetailInfo.orderStatus != OrderStatusEnum.COMPLETE.orderStatus) {
            retryStatusUpdate()
            return
        }

        //发起打印收银小票
        MarsLogger.logOrder(orderId, "发起打印收银小票,orderStep4-1")
        Bus.send(orderDetailInfo)

        //发起开立发票
        val invoiceMsg = this.invoiceMsg
        if (null != invoiceMsg) {
            // An invoice job is posted only when a token exists and isWriteIt is set; otherwise
            // only a log line is written.
            if (InvoiceUtils.hasInvoiceToken() && invoiceMsg.isWriteIt) {
                MarsLogger.logOrder(orderId, "发起开立发票,orderStep4-2")
                Bus.send(
                    InvoiceMissionEvent(
                        orderDetailInfo,
                        invoiceMsg
                    )
                )
            } else {
                MarsLogger.logOrder(orderId, "不需要开立发票,orderStep4-2")
            }
        }

        // When isPayAndPrintSplit is true, the caller stays on this screen; otherwise the success
        // screen opens with the amount and this one finishes.
        if (!isPayAndPrintSplit) {
            //支付成功页面
            startActivity<PaySuccessActivity>("KEY_ORDER_AMOUNT" to orderAmount, "location" to "")
            finish()
        }
    }
}

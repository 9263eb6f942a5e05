/*
 * Shows the cart products passed in at launch and lets the cashier attach a member, a coupon, a
 * whole-order discount or reduction, and invoice options before the order is submitted. Each
 * change to those inputs ends in repriceOrder, which rebuilds a CreateOrderReq from the current
 * fields and hands it to the presenter. The priced answer arrives in showPlacedOrderDetail, which
 * replaces the adapter's lines with the priced ones and stores orderPayAmount for the next coupon
 * check. Scan, member and product-edit screens are opened for a result and told apart by request
 * code in onActivityResult. Submission first passes validateInvoice; on success showPlaceOrder
 * broadcasts OrderFinishEvent and opens checkout with invoiceMsg.
 */
package com.valbetor.ordercenter.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.setmDrawable
import com.valbetor.baselibrary.data.event.OrderFinishEvent
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.SimpleProductReq
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.CreateOrderReq
import com.valbetor.ordercenter.data.protocol.PlaceOrderInfo
import com.valbetor.ordercenter.data.protocol.ScanCodeReq
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp
import com.valbetor.ordercenter.data.protocol.SimpleGoodReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.CreateOrderPresenter
import com.valbetor.ordercenter.presenter.view.PlaceOrderView
import com.valbetor.ordercenter.ui.adapter.ProductsInConfirmAdapter
import com.valbetor.ordercenter.widgets.ChooseCouponDialog
import com.valbetor.ordercenter.widgets.ChoosePreferentialWayDialog
import com.valbetor.provide.navigation.Navigator

import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import java.io.Serializable

/**
 * Priced through the presenter. repriceOrder requests pricing, showPlacedOrderDetail
 * renders it, and btPlaceOrder submits the same fields plus the remark.
 */
@Route(path = "/orderCenter/confirmOrder")
class ConfirmOrderActivity : BaseMvpActivity<CreateOrderPresenter>(), PlaceOrderView, View.OnClickListener {

    /**
     * Assigned by ConfirmOrderActivity$$ARouter$$Autowired.inject from the KEY_CART_LIST string
     * extra; it stays null when no SerializationService is available, and then initView shows no
     * products and sends no pricing request.
     */
    @Autowired(name = "KEY_CART_LIST")
    @JvmField
    var cartGoodsList: List<ProductInfo>? = null

    /**
     * Its cartGoods list is the single source every pricing and order request is built from, and
     * showPlacedOrderDetail overwrites it with the priced lines.
     */
    private lateinit var productsInConfirmAdapter: ProductsInConfirmAdapter
    /**
     * When set, its userNo is sent as salesEmp in both the pricing and the order request.
     */
    private var staffInfo: StaffInfo? = null
    /**
     * Chosen coupon, set by the member lookups or the coupon dialog and cleared when the member or
     * coupon is deleted; repriceOrder decides on each call whether its id is actually sent.
     */
    private var coupon: CouponInfo? = null
    /**
     * Goods total less the member discount from the last priced response, the amount the coupon
     * applies to. It is 0.0 until the first response arrives and is used as the coupon threshold.
     */
    private var orderPayAmount = 0.00
    /**
     * Fixed whole-order reduction; it and discount are set together by the preferential dialog, so
     * at most one of them is active (reduction 0.0 or discount 1.0).
     */
    private var reduceAmount = 0.00

    /**
     * Last priced response; null until the first one arrives, which keeps the discount dialog from
     * opening and skips the analytics bundle in showPlaceOrder.
     */
    private var orderDetail: OrderDetailInfo? = null
    /**
     * Empty string means no member and is sent as is.
     */
    private var memberId = ""
    /**
     * Multiplier sent as orderDiscount; 1.0 means none, and a chosen 85 becomes 0.85.
     */
    private var discount = 1.0

    //invoiceType: 1 打印发票, 2 手机条码, 3 捐赠码, 4 自然人凭证, 5 仅开立
    private var invoiceMsg = InvoiceDescibeMsg()
    /**
     * Guards onWindowFocusChanged so the invoice switches are restored from invoiceMsg once only.
     */
    private var invoiceUiSynced = false

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun initParams() {
        // Injection has to run before the presenter is touched; setView then routes the
        // presenter's callbacks to the PlaceOrderView methods below.
        OrderCenterComponent.builder().setOrderModule(OrderServiceModule()).setAppComponent(activityComponent).build().injectConfirmOrder(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The header's right button opens the add-member screen for request 112.
        headerBar.setRightOnclick(AddMemberListener())
        btPlaceOrder.setOnClick(this)
        tvShowMore.setOnClick(this)
        ivScanMember.setOnClick(this)
        tvMemberMess.setOnClick(this)
        ivPhoneCodeScan.setOnClick(this)
        ivPersonCodeScan.setOnClick(this)
        ivDonateCode.setOnClick(this)
        ivDeleteMember.setOnClick(this)
        cmvTotalDiscount.setOnClick(this)
        ivCouponDel.setOnClick(this)
        rvProducts.layoutManager = LinearLayoutManager(this)
        productsInConfirmAdapter = ProductsInConfirmAdapter()
        // Tapping a product child view opens ModifyProductActivity for request 117 only when the
        // user holds UMEPOS_ORDER_UPDATE_AMOUNT; without it the tap does nothing.
        productsInConfirmAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (AppUtils.checkUserPermission("UMEPOS_ORDER_UPDATE_AMOUNT"))
                startActivityForResult<ModifyProductActivity>(117, "KEY_PRODUCT" to (productsInConfirmAdapter.getItem(position) as Serializable))
        }
        rvProducts.adapter = productsInConfirmAdapter
        // Skipped entirely when no cart list was injected.
        cartGoodsList?.run {
            productsInConfirmAdapter.cartGoods = map { ProductInOrderInfo(it) }
            // Lists longer than three start collapsed with the toggle shown, e.g. five products
            // show three rows.
            if (productsInConfirmAdapter.cartGoods.size > 3) {
                productsInConfirmAdapter.showFirstThree()
                tvShowMore.visibility = View.VISIBLE
            } else
                productsInConfirmAdapter.resetData()
            // Only the first product's type is checked; a custom first product hides the
            // whole-order discount row.
            if (get(0).productType == "custom") {
                cmvTotalDiscount.visibility = View.GONE
            }
            // First pricing request; all later ones come from user actions or responses.
            this@ConfirmOrderActivity.repriceOrder()
        }

        // Invoice defaults come from preferences, each defaulting to true; printing maps to type
        // 1, otherwise type 2 until a radio button changes it.
        val writeIt = PreferenceUtils.instance.getBooleanOrDefault("SP_IS_WRITE_INVOICE", true)
        val printIt = PreferenceUtils.instance.getBooleanOrDefault("SP_IS_PRINT_INVOICE", true)
        val printDetail = PreferenceUtils.instance.getBooleanOrDefault("SP_IS_PRINT_INVOICE_DETAIL", true)
        invoiceMsg.isWriteIt = writeIt
        invoiceMsg.invoiceType = if (printIt) 1 else 2
        invoiceMsg.isPrintDetail = printDetail

        // The switch listeners only change visibility; their values are read back in
        // validateInvoice at submission.
        cmvSwitchWriteInvoice.setSwitchListener { _, isChecked ->
            llInvoiceSet.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        cmvSwitchPrintInvoice.setSwitchListener { _, isChecked ->
            llPrintDevice.visibility = if (isChecked) View.GONE else View.VISIBLE
        }

        // Shows only the input that matches the checked carrier button and records the matching
        // invoiceType; rbJustWrite shows none of the inputs and sets type 5.
        rgPrintDevice.setOnCheckedChangeListener { _, checkedId ->
            llPhoneCode.visibility = when (checkedId) {
                rbPhoneCode.id -> View.VISIBLE
                else -> View.GONE
            }
            llPersonCode.visibility = when (checkedId) {
                rbPersonCode.id -> View.VISIBLE
                else -> View.GONE
            }
            llDonateCode.visibility = when (checkedId) {
                rbDonateCode.id -> View.VISIBLE
                else -> View.GONE
            }
            when (checkedId) {
                rbPhoneCode.id -> invoiceMsg.invoiceType = 2
                rbDonateCode.id -> invoiceMsg.invoiceType = 3
                rbPersonCode.id -> invoiceMsg.invoiceType = 4
                rbJustWrite.id -> invoiceMsg.invoiceType = 5
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that come back without an Intent are ignored, whatever the request code.
        data?.run {
            when (requestCode) {
                // Member scan: a 12-character result is applied as a member number, while any
                // other length goes to queryMemberCoupon as the scanned code in the third field of
                // ScanCodeReq, together with the store id and each line's productId and totalAmt.
                110 -> {
                    val result = getStringExtra("KEY_SCAN_RESULT")!!
                    val goods = ArrayList<SimpleGoodReq>()
                    for (product in productsInConfirmAdapter.cartGoods) {
                        goods.add(SimpleGoodReq(product.productId, product.totalAmt))
                    }
                    if (result.length != 12)
                        presenter.queryMemberCoupon(ScanCodeReq(null, PreferenceUtils.instance.getStringOrEmpty("SP_BARID"), result, goods))
                    else
                        applyMember(result)
                }
                // The member picker (111) and the add-member chain (112) answer 210 with the member,
                // applied as its scanned code is.
                111, 112 -> if (resultCode == 210) applyMember((getSerializableExtra("KEY_CHOOSE_MEMBER") as MemberInfo).memberNumber)
                // Requests 130 to 132 copy a scanned invoice code into the matching input field.
                130 -> etPhoneCode.text = Editable.Factory.getInstance().newEditable(getStringExtra("KEY_SCAN_RESULT"))
                131 -> etPersonCode.text = Editable.Factory.getInstance().newEditable(getStringExtra("KEY_SCAN_RESULT"))
                132 -> etDonateCode.text = Editable.Factory.getInstance().newEditable(getStringExtra("KEY_SCAN_RESULT"))
                // Edited product: only goodsPayPrice is copied, and only onto the first line whose
                // productId matches; with no match nothing changes, but the order is still
                // repriced.
                117 -> {
                    val product = getSerializableExtra("KEY_PRODUCT_BACK") as ProductInOrderInfo
                    val goodsProduct = productsInConfirmAdapter.cartGoods.firstOrNull {
                        it.productId == product.productId
                    }
                    goodsProduct?.goodsPayPrice = product.goodsPayPrice
                    repriceOrder()
                }
            }
        }
    }

    //扫描会员二维码，自动查询
    private fun applyMember(memberNumber: String) {
        // Shows the member number and the delete icon before any response arrives, then asks for
        // the member's coupons with the member number in the first field and no scanned code.
        val goods = ArrayList<SimpleGoodReq>()
        for (product in productsInConfirmAdapter.cartGoods) {
            goods.add(SimpleGoodReq(product.productId, product.totalAmt))
        }
        tvMemberMess.text = memberNumber
        ivDeleteMember.visibility = View.VISIBLE
        presenter.applyMemberCoupon(ScanCodeReq(memberNumber, PreferenceUtils.instance.getStringOrEmpty("SP_BARID"), null, goods))
    }

    /**
     * Builds the pricing request from cartGoods, memberId, staff, reduction and discount. A coupon
     * is attached only when canUse is "1"; types other than minus and discount are always
     * attached, while minus and discount coupons need useByAttainAmount <= orderPayAmount. For
     * example, a threshold of 100 against an orderPayAmount of 80 shows a toast and sends no
     * coupon id, but coupon stays set, so a later call can attach it. Since orderPayAmount is 0.0
     * before the first response, such a coupon is held back on the first call unless its threshold
     * is 0. The request is sent in every case.
     */
    private fun repriceOrder() {
        val goods = ArrayList<SimpleProductReq>()
        for (product in productsInConfirmAdapter.cartGoods) {
            goods.add(SimpleProductReq(product))
        }
        val createOrderReq = CreateOrderReq(goods)
        createOrderReq.memberId = memberId
        staffInfo?.let {
            createOrderReq.salesEmp = it.userNo
        }
        createOrderReq.orderReduceAmt = reduceAmount
        createOrderReq.orderDiscount = discount
        coupon?.run {
            if (canUse == "1") {
                if (couponType != "minus" && couponType != "discount") {
                    createOrderReq.couponIds = myCouponId
                } else {
                    if ((useByAttainAmount <= orderPayAmount)) {
                        createOrderReq.couponIds = myCouponId
                    } else {
                        Toast.makeText(this@ConfirmOrderActivity, getString(R.string.coupon_tip) + useByAttainAmount, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this@ConfirmOrderActivity, getString(R.string.coupon_tip_1), Toast.LENGTH_SHORT).show()
            }
        }
        presenter.calcOrderAmount(createOrderReq)
    }

    /**
     * Logs the add-member click event, then opens the add-member screen; its 210 answer is handled
     * under 112 in onActivityResult.
     */
    inner class AddMemberListener : HeaderBar.OnRightClickListener {
        override fun onClick() {
            DataReportUtils.getInstanceLazy().logEventWithParam("Click_addmember", "clickPosition", "oderpagemember")
            Navigator.navigateForResult(this@ConfirmOrderActivity, "/staff2/addMember", 112)

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // After confirmation, clears the member and coupon and resets every line's
            // goodsPayPrice to goodsPrice, which also drops per-line price edits; the reduction
            // and discount are kept, then the order is repriced.
            R.id.ivDeleteMember -> {
                SimpleDialog.Builder(this@ConfirmOrderActivity, 2).run {
                    setMsg(getString(R.string.sure_delete_member))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            ivDeleteMember.visibility = View.GONE
                            tvMemberMess.text = ""
                            memberId = ""
                            coupon = null
                            for (product in productsInConfirmAdapter.cartGoods) {
                                product.goodsPayPrice = product.goodsPrice
                            }
                            repriceOrder()
                        }
                    })
                    build()
                }.show()
            }
            // Same reset as member deletion, but the member is kept.
            R.id.ivCouponDel -> {
                SimpleDialog.Builder(this@ConfirmOrderActivity, 2).run {
                    setMsg(getString(R.string.sure_delete_preferent))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            coupon = null
                            for (product in productsInConfirmAdapter.cartGoods) {
                                product.goodsPayPrice = product.goodsPrice
                            }
                            repriceOrder()
                        }

                    })
                    build()
                }.show()
            }
            // Nothing is sent when validateInvoice fails, because it has already shown a toast.
            // Otherwise the request carries the same fields as repriceOrder plus the remark, and
            // the coupon id is attached only while the coupon row is visible, that is, when the
            // last pricing applied a coupon amount above zero, instead of re-checking the
            // threshold.
            R.id.btPlaceOrder -> {
                if (validateInvoice()) {
                    val goods = ArrayList<SimpleProductReq>()
                    for (product in productsInConfirmAdapter.cartGoods) {
                        goods.add(SimpleProductReq(product))
                    }
                    val createOrderReq = CreateOrderReq(goods)
                    createOrderReq.memberId = memberId
                    staffInfo?.let {
                        createOrderReq.salesEmp = it.userNo
                    }
                    createOrderReq.orderReduceAmt = reduceAmount
                    createOrderReq.orderDiscount = discount
                    createOrderReq.orderRemark = cmvRemark.rightEdTextValue
                    if (tvCouponType.visibility == View.VISIBLE)
                        createOrderReq.couponIds = coupon?.myCouponId
                    presenter.placeOrder(createOrderReq)
                }
            }
            R.id.tvShowMore -> {
                // More than three rows on screen means the list is expanded, so the tap collapses
                // it; otherwise it expands, e.g. five products showing three rows become five.
                if (productsInConfirmAdapter.itemCount > 3) {
                    tvShowMore.setmDrawable(R.mipmap.jiaoban_x)
                    tvShowMore.text = getString(R.string.show_more)
                    productsInConfirmAdapter.showFirstThree()
                } else {
                    tvShowMore.setmDrawable(R.mipmap.jiaoban_top)
                    tvShowMore.text = getString(R.string.click_to_retract)
                    productsInConfirmAdapter.resetData()
                }
            }
            R.id.cmvTotalDiscount -> {
                // Opens only after a priced response, seeding the dialog with the current payable
                // amount, reduction and discount.
                orderDetail?.run {
                    ChoosePreferentialWayDialog(this@ConfirmOrderActivity, orderPayAmt, reduceAmount, discount).run {
                        setOnChooseActionListener(object : ChoosePreferentialWayDialog.OnChooseActionListener {
                            override fun onActionChosen(number: Double, isDiscount: Boolean) {
                                // When isDiscount is true, the value is read as a percentage, e.g. 85
                                // gives discount 0.85 with no reduction. Otherwise it is a fixed
                                // reduction and the discount resets to 1.0.
                                if (isDiscount) {
                                    reduceAmount = 0.00
                                    discount = number * 0.01
                                } else {
                                    reduceAmount = number
                                    discount = 1.00
                                }
                                repriceOrder()
                            }
                        })
                        show()
                    }
                }
            }
            R.id.tvMemberMess -> {
                Navigator.navigateForResult(this@ConfirmOrderActivity, "/member/chooseMember", 111)
            }
            R.id.ivScanMember -> {
                // The same scan screen serves requests 110 and 130 to 132; onActivityResult uses
                // the code to decide where the result goes.
                Navigator.navigateForResult(this@ConfirmOrderActivity, "/goodsCenter5/scanCode", 110)
            }
            R.id.ivPhoneCodeScan -> {
                Navigator.navigateForResult(this@ConfirmOrderActivity, "/goodsCenter5/scanCode", 130)
            }
            R.id.ivPersonCodeScan -> {
                Navigator.navigateForResult(this@ConfirmOrderActivity, "/goodsCenter5/scanCode", 131)
            }
            R.id.ivDonateCode -> {
                Navigator.navigateForResult(this@ConfirmOrderActivity, "/goodsCenter5/scanCode", 132)
            }
        }
    }

    /**
     * Restores the switches from invoiceMsg on the first focus change only, so later returns from
     * a scan screen or dialog keep the user's switch states.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (invoiceUiSynced) return
        invoiceUiSynced = true
        //将发票设置同步到界面
        cmvSwitchWriteInvoice.rightSwitchBtnStatus = invoiceMsg.isWriteIt
        // The print switch is on exactly when invoiceType is 1.
        cmvSwitchPrintInvoice.rightSwitchBtnStatus = (invoiceMsg.invoiceType == 1)
        cmvSwitchPrintDetail.rightSwitchBtnStatus = invoiceMsg.isPrintDetail
        llInvoiceSet.visibility = if (invoiceMsg.isWriteIt) View.VISIBLE else View.GONE
        llPrintDevice.visibility = if (invoiceMsg.invoiceType == 1) View.GONE else View.VISIBLE
    }

    override fun showPlacedOrderDetail(orderDetailInfo: OrderDetailInfo) {
        // Later requests are built from these priced lines, so server-side line prices carry
        // forward.
        productsInConfirmAdapter.cartGoods = orderDetailInfo.orderDetailBos

        // Collapses on the first response, or when the adapter currently shows three or fewer
        // rows; an expanded list stays expanded across repricing.
        if (orderDetailInfo.orderDetailBos.size > 3 && (productsInConfirmAdapter.itemCount <= 3 || orderDetail == null)) {
            productsInConfirmAdapter.showFirstThree()
            tvShowMore.visibility = View.VISIBLE
        } else
            productsInConfirmAdapter.resetData()
        this@ConfirmOrderActivity.orderDetail = orderDetailInfo

        cmvGoodTotalAmount.setCurrencyValue(orderDetailInfo.goodsPayAmt)

        val total = orderDetailInfo.goodsPayAmt

        val memberDiscount = orderDetailInfo.couponAmt

        // The coupon row appears only when the server applied a coupon amount, and its label comes
        // from the locally held coupon.
        if (orderDetailInfo.couponAmt > 0) {
            tvCouponType.visibility = View.VISIBLE
            ivCouponDel.visibility = View.VISIBLE
            tvCouponType.text = AppUtils.getCouponTypeName(coupon!!)
        } else {
            tvCouponType.visibility = View.GONE
            ivCouponDel.visibility = View.GONE
        }
        // Deductions are shown as negative amounts.
        AppUtils.setPriceText(tvCouponValue, -(orderDetailInfo.couponAmt))

        cmvDiscountCount.setCurrencyValue(-(orderDetailInfo.memberDiscountAmt))
        // The whole-order row combines the percentage discount amount and the fixed reduction.
        cmvTotalDiscount.setCurrencyValue(-(orderDetailInfo.discountAmt + orderDetailInfo.orderReduceAmt))

        AppUtils.setPriceText(tvOrderAmount, orderDetailInfo.orderPayAmt)

        // Kept for the next coupon threshold check in repriceOrder.
        orderPayAmount = orderDetailInfo.goodsPayAmt - orderDetailInfo.memberDiscountAmt
    }

    override fun showMemberCouponApplied(scanMemberCouponRsp: ScanMemberCouponRsp) {
        // Empty memberId when the response has no member.
        memberId = scanMemberCouponRsp.member?.memberId ?: ""
        scanMemberCouponRsp.myCouponList?.run {
            if (!isEmpty()) {
                // One coupon is selected and priced at once, and several open a chooser. Closing
                // the chooser reprices with whatever coupon was held before, and an empty or
                // missing list still reprices so member pricing applies.
                if (scanMemberCouponRsp.myCouponList.size == 1) {
                    coupon = scanMemberCouponRsp.myCouponList[0]
                    this@ConfirmOrderActivity.repriceOrder()
                } else {
                    ChooseCouponDialog(this@ConfirmOrderActivity, scanMemberCouponRsp.myCouponList).run {
                        setOnChooseCouponListener(object : ChooseCouponDialog.OnChooseCouponListener {
                            override fun onCouponChosen(couponInfo: CouponInfo) {
                                coupon = couponInfo
                                repriceOrder()
                            }

                            override fun onCloseClicked(dialog: Dialog) {
                                repriceOrder()
                                dialog.dismiss()
                            }

                        })
                        show()
                    }
                }
            } else
                this@ConfirmOrderActivity.repriceOrder()
        } ?: this@ConfirmOrderActivity.repriceOrder()
    }

    override fun showPlaceOrder(placeOrderInfo: PlaceOrderInfo) {
        // The analytics category follows a fixed priority: coupon, then reduction, then discount,
        // then none; it is skipped if no pricing ever arrived.
        orderDetail?.run {
            val bundle = Bundle()
            when {
                couponAmt > 0 -> bundle.putString("haveDiscount", "coupon")
                orderReduceAmt > 0 -> bundle.putString("haveDiscount", "reduceprice")
                discountAmt > 0 -> bundle.putString("haveDiscount", "discount")
                else -> bundle.putString("haveDiscount", "noncheap")
            }
            DataReportUtils.getInstanceLazy().logEventWithBundle("Click_takebill", bundle)
        }

        Bus.send(OrderFinishEvent())

        MarsLogger.logOrder(placeOrderInfo.orderNo, "提交订单成功,orderStep1")
        // Checkout receives the order number, payable amount and the validated invoiceMsg; finish
        // removes this screen so going back does not return to an already placed order.
        startActivity<CheckOutActivity>("KEY_ORDER_ID" to placeOrderInfo.orderNo,
                "KEY_ORDER_AMOUNT" to placeOrderInfo.orderPayAmt,
                "KEY_INVOICE_MSG" to invoiceMsg)
        finish()
    }

    override fun showMemberCoupon(scanMemberCouponRsp: ScanMemberCouponRsp) {
        // Takes member and coupon from the response, replacing any previous coupon, shows the
        // member number and reprices.
        memberId = scanMemberCouponRsp.member?.memberId ?: ""
        tvMemberMess.text = scanMemberCouponRsp.member?.memberNumber
        ivDeleteMember.visibility = View.VISIBLE
        coupon = scanMemberCouponRsp.myCoupon
        repriceOrder()
    }

    /**
     * Copies the switch states into invoiceMsg and returns false, after a toast, at the first
     * invalid field. With writing off, nothing else is checked and isPrintDetail is left as it
     * was. Printing sets type 1 and accepts an empty company code, but a non-empty one must pass
     * isValidBuyerCompanyCode. Without printing, type 5 skips all code checks; otherwise the phone
     * and person buttons are checked in that order, and the else branch validates the donation
     * code whenever neither of them is checked, requiring RoomDbManager.checkLoveCodeExist to
     * accept it.
     */
    private fun validateInvoice(): Boolean {
        invoiceMsg.isWriteIt = cmvSwitchWriteInvoice.rightSwitchBtnStatus
        if (invoiceMsg.isWriteIt) {
            if (cmvSwitchPrintInvoice.rightSwitchBtnStatus) {
                invoiceMsg.invoiceType = 1
                val buyerCode = cmvCompanyCode.rightEdTextValue
                invoiceMsg.invoiceValue = buyerCode
                if (buyerCode.isNotEmpty() && !InvoiceUtils.isValidBuyerCompanyCode(buyerCode)) {
                    Toast.makeText(this, R.string.unuseful_company_code, Toast.LENGTH_SHORT).show()
                    return false
                }
            } else {
                if (invoiceMsg.invoiceType != 5) {
                    val phoneCode = etPhoneCode.text.toString()
                    val donationCode = etDonateCode.text.toString()
                    val userCode = etPersonCode.text.toString()
                    when {
                        rbPhoneCode.isChecked -> {
                            if (phoneCode.isEmpty()) {
                                Toast.makeText(this, getString(R.string.input_phone_code), Toast.LENGTH_SHORT).show()
                                return false
                            }
                            if (!InvoiceUtils.isValidCarrierCode(phoneCode)) {
                                Toast.makeText(this, R.string.unuseful_invoice_device_phone_code, Toast.LENGTH_SHORT).show()
                                return false
                            }
                            invoiceMsg.invoiceValue = phoneCode
                        }
                        rbPersonCode.isChecked -> {
                            if (userCode.isEmpty()) {
                                Toast.makeText(this, getString(R.string.input_person_code), Toast.LENGTH_SHORT).show()
                                return false
                            }
                            if (!InvoiceUtils.isValidInvoiceNumber(userCode)) {
                                Toast.makeText(this, R.string.unuseful_invoice_device_user_code, Toast.LENGTH_SHORT).show()
                                return false
                            }
                            invoiceMsg.invoiceValue = userCode
                        }
                        else -> {
                            if (donationCode.isEmpty()) {
                                Toast.makeText(this, getString(R.string.input_donate_code), Toast.LENGTH_SHORT).show()
                                return false
                            }
                            if (!RoomDbManager.INSTANCE.checkLoveCodeExist(donationCode)) {
                                Toast.makeText(this, R.string.love_code_not_useful, Toast.LENGTH_SHORT).show()
                                return false
                            }
                            invoiceMsg.invoiceValue = donationCode
                        }
                    }
                }
            }
            invoiceMsg.isPrintDetail = cmvSwitchPrintDetail.rightSwitchBtnStatus
        }
        return true
    }
}

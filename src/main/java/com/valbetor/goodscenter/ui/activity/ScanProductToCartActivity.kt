/*
 * Scans barcodes, or takes a typed code, to look up products through the presenter and collect
 * them into a cart. The activity shows the cart's total price and item count. A decoded scan
 * pauses the scanner until the lookup answers: showProductDetail adds the item, showError reports
 * the failure, and both resume scanning after 700 ms. The cart list comes in through the launching
 * intent and goes back and forth with CartActivity through activity results. It is handed back to
 * the caller on back press. Hanging an order saves it through Room and empties the cart, and an
 * OrderFinishEvent on the bus also empties it.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.text.Editable
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import cn.simonlee.xcodescanner.view.AdjustTextureView
import cn.simonlee.xcodescanner.view.ScannerFrameView
import com.alibaba.android.arouter.launcher.ARouter
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.baselibrary.data.event.OrderFinishEvent
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseScanActivity
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.utils.ToastUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.events.HungOrderEvent
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.ScanPresenter
import com.valbetor.goodscenter.view.ProductDetailView
import kotlinx.android.synthetic.main.activity_scan_product_to_cart.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import java.io.Serializable
import java.util.Date

class ScanProductToCartActivity: BaseScanActivity<ScanPresenter>(), View.OnClickListener, ProductDetailView {

    /**
     * Sum of selectNum times storePrice over the cart; setCartBadge recomputes it, and it is
     * copied into hung orders.
     */
    private var orderAmount = 0.0
    /**
     * Holds one entry per skuId, with quantity kept in selectNum; results from CartActivity
     * replace its whole contents.
     */
    private val cartList = mutableListOf<ProductInfo>()
    private lateinit var cartBadge: QBadgeView

    override fun getTextureView(): AdjustTextureView {
        return textureView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_product_to_cart
    }

    override fun getScannerFrame(): ScannerFrameView {
        return scannerFrame
    }

    override fun initParams() {
        DaggerGoodsCenterComponent.builder()
            .setAppComponent(activityComponent)
            .setModule(GoodsServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initExtras() {
        initScanner()
    }

    override fun bindViews() {
        ImmersionBar.setTitleBar(this, headerBar)
        // Precondition: the launching intent must carry KEY_CART_LIST, because the unchecked cast
        // expects a non-null list of ProductInfo.
        cartList.addAll(intent.getSerializableExtra("KEY_CART_LIST") as MutableList<ProductInfo>)
        // The lateinit badge has to exist before setCartBadge runs on the next line.
        cartBadge = QBadgeView(this)
        setCartBadge()
        btCheckOut.setOnClick(this)
        btHungOrder.setOnClick(this)
        ivCart.setOnClick(this)
        btConfirm.setOnClick(this)
    }

    override fun onResultDecoded(scanCode: String) {
        // Keeps the same code from being decoded again while the lookup is pending; the lookup's
        // callbacks resume scanning.
        pauseScanning()
        // Shows the decoded code in the input field, so btConfirm can resend it.
        etBarCode.text = Editable.Factory.getInstance().newEditable(scanCode)
        presenter.loadProductByBarCode(scanCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code, not the request code, marks the reply; when it matches, the
        // KEY_CART_LIST2 list replaces the cart.
        if(resultCode == RC_INTENT_CART) {
            cartList.clear()
            cartList.addAll(data?.getSerializableExtra("KEY_CART_LIST2") as List<ProductInfo>)
            setCartBadge()
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Returns the cart to the caller under the same key and result code that onActivityResult
        // reads.
        intent.putExtra("KEY_CART_LIST2", cartList as Serializable)
        setResult(RC_INTENT_CART, intent)
        super.onBackPressed()
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            btCheckOut.id -> {
                // An empty cart cannot be checked out; the hang-order branch below applies the
                // same rule.
                if(cartList.size == 0) {
                    toast(getString(R.string.carts_is_null))
                    return
                }
                ARouter.getInstance()
                    .build("/orderCenter/confirmOrder")
                    .withObject("KEY_CART_LIST", cartList).navigation()
            }
            btHungOrder.id-> {
                if(cartList.size == 0) {
                    toast(getString(R.string.carts_is_null))
                    return
                }
                // The order is hung only after the user confirms; the dialog's input string is
                // ignored.
                SimpleDialog.Builder(this, 2).apply {
                    setMsg(getString(R.string.sure_hung_order))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            hangOrderFor()
                        }
                    })
                }.build().show()
            }
            ivCart.id -> {
                // Opens the cart editor with the current list; its reply arrives in
                // onActivityResult.
                startActivityForResult<CartActivity>(RC_OPEN_CART,
                    "KEY_CART_LIST" to cartList)
            }
            btConfirm.id -> {
                // Manual entry goes through the same presenter lookup as a scan; empty text is
                // rejected.
                val code = etBarCode.text.toString()
                if(code.isEmpty()) {
                    toast(getString(R.string.input_good_code))
                    return
                }
                presenter.loadProductByBarCode(code)
            }
        }
    }

    private fun addToCart(info: ProductInfo) {
        // Matches on skuId. Example: scanning sku A twice gives one entry with selectNum 2, and a
        // new entry always starts at 1, whatever the lookup returned.
        val obj = cartList.firstOrNull { it.skuId == info.skuId }
        if(obj == null) {
            info.selectNum = 1
            cartList.add(info)
        }else{
            obj.selectNum++
        }
        setCartBadge()
    }

    // Recomputes the order total and refreshes the item-count badge on the cart icon
    private fun setCartBadge() {
        // Example: entries (2 × 30.0) and (1 × 15.5) give a badge count of 3 and an amount of
        // 75.5.
        val sum = cartList.map { it.selectNum }.sum()
        orderAmount = cartList.map { it.selectNum * it.storePrice }.sum()
        tvOrderAmount.text = orderAmount.formatNtdRounded()
        // The amount label is updated even when the cart is empty, so it then shows a total of
        // zero.
        if(sum <= 0) {
            cartBadge.visibility = View.GONE
            return
        }
        cartBadge.visibility = View.VISIBLE
        cartBadge.setBadgeGravity(Gravity.END or Gravity.TOP)
        cartBadge.setGravityOffset(0F, -1F, true)
        cartBadge.setBadgeTextSize(13F, true)
        cartBadge.setBadgePadding(2f, true)
        cartBadge.stroke(ContextCompat.getColor(this, R.color.common_white), 1F, false)
        // Attaches the badge to the cart icon again on each refresh, then sets its count.
        val target: Badge = cartBadge.bindTarget(ivCart)
        target.setBadgeNumber(sum)
    }

    override fun showError(baseException: BaseException) {
        toast(getString(R.string.search_fail))
        // Status 401 or 407 also sends the user to login, with the logout flag set.
        if(baseException.status == 401 || baseException.status == 407) {
            ARouter.getInstance()
                .build("/userCenter/login")
                .withBoolean("KEY_LOGOUT_JUMP", true).navigation()
        }
        // Scanning resumes after 700 ms, posted through btCheckOut's message queue.
        btCheckOut.postDelayed({
            resumeScanning()
        }, 700L)
    }

    override fun showProductDetail(productInfo: ProductInfo) {
        ToastUtils.showCustomView(R.layout.toast_success)
        addToCart(productInfo)
        btCheckOut.postDelayed({
            resumeScanning()
        }, 700L)
    }

    private fun hangOrderFor(){
        val hangOrderBean = HungOrderBean().apply {
            createTime = DateUtils.formatDate(Date())
            goodList = cartList
            // Needs the qualified this, because inside apply the bare name would refer to the
            // bean's own orderAmount.
            orderAmount = this@ScanProductToCartActivity.orderAmount
        }
        RoomDbManager.INSTANCE.saveHungOrder(hangOrderBean)
        cartList.clear()
        setCartBadge()
        // Tells other listeners that a hung order was added.
        Bus.send(HungOrderEvent())
        toast(getString(R.string.hung_order_success))
    }

    private fun initScanner() {
        // Registered against this activity, so an order finished elsewhere clears this cart and
        // its badge.
        Bus.observe<OrderFinishEvent>()
            .subscribe {
                cartList.clear()
                setCartBadge()
            }
            .registerInBus(this)
    }

    companion object {
        private const val RC_INTENT_CART = 0xD9
        /**
         * Request code for CartActivity; RC_INTENT_CART serves as the result code in both
         * directions.
         */
        private const val RC_OPEN_CART = 116
    }
}

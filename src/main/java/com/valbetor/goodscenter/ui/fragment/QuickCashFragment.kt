/*
 * Turns a numeric keypad into a quick-sale cart. Each typed amount becomes a ProductInfo entry,
 * either nameless or carrying the custom name and rate flag restored from preferences or chosen in
 * DefineGoodDialog. Keystrokes build inputStr, addInputToCart mirrors the first amount live into
 * the cart, and applyInputAmount folds later amounts into resultAmount while appending them as
 * further entries. refreshTotals recomputes the order total and badge from the cart after every
 * change, and checkout hands the same list to the confirm-order route. A cart dialog can edit or
 * clear entries, and an OrderFinishEvent on the bus resets the keypad and cart.
 */
package com.valbetor.goodscenter.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.base.ViewCacheFragment
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.event.OrderFinishEvent
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.ui.adapter.QuickCartProductListAdapter
import com.valbetor.goodscenter.widgets.DefineGoodDialog
import com.valbetor.goodscenter.widgets.QuickCheckCartDialog
import kotlinx.android.synthetic.main.fragment_quick_cash.*
import q.rorbin.badgeview.QBadgeView
import java.math.BigDecimal

class QuickCashFragment : ViewCacheFragment(), View.OnClickListener {
    /**
     * Rate flag put into each custom-named ProductInfo; loaded in initView and replaced when
     * DefineGoodDialog confirms.
     */
    private var rateFlag = false
    /**
     * Sum of selectNum times storePrice over the cart, set by refreshTotals and the reset paths;
     * checkout refuses to navigate when it exceeds 9999999.
     */
    private var orderAmount = 0.0
    /**
     * Digits and at most one dot of the amount being typed, capped at seven characters by
     * pressKey.
     */
    private var inputStr = StringBuilder()
    /**
     * Running sum committed by add or equals; while it is zero the typed amount is mirrored
     * straight into the cart instead of appended.
     */
    private var resultAmount = BigDecimal(0)
    /**
     * The same list instance is handed to QuickCheckCartDialog and to the confirm-order route.
     */
    private var cartProducts = mutableListOf<ProductInfo>()
    private lateinit var cartBadge: QBadgeView
    private var customName: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_quick_cash, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    /**
     * 清除购物车
     */
    private fun clearCart() {
        // Resets sum, total and entries but not inputStr or the display, which callers clear
        // themselves.
        resultAmount = BigDecimal(0)
        orderAmount = 0.0
        cartProducts.clear()
        refreshTotals()
    }

    /**
     * button 逻辑
     */
    private fun pressKey(key: String) {
        // AC wipes the typed text, the display and the whole cart, and is checked before the
        // length cap so it still works on a full entry.
        if (key == "AC") {
            inputStr.clear()
            tvResultShow.text = ""
            clearCart()
            return
        }
        // Seven characters at most, so 9999999 is the largest whole amount a single entry can
        // hold.
        if (inputStr.length >= 7) {
            return
        }
        // Blocks only "00"; "0" followed by another digit still gives "05", which parses as 5.
        if ("0" == key && inputStr.toString() == "0") {
            return
        }
        // A dot is refused as the first character or when one is already present, so "." alone and
        // "1.2.3" cannot be typed.
        if (key == ".") {
            if (inputStr.toString().contains(".") || inputStr.isEmpty()) {
                return
            }
        }
        inputStr.append(key)
        tvResultShow.text = inputStr.toString()
        //将当前的输入值加入购物车
        addInputToCart()
    }

    /**
     * 在购物车中添加输入项目
     */
    private fun addInputToCart() {
        // Only before any sum is committed: the cart is rebuilt as one entry equal to the current
        // input, so typing 1 then 2 leaves a single entry of 12, not entries of 1 and 12. Once
        // resultAmount is positive, typing leaves the cart alone until add, equals or checkout.
        if (resultAmount.toDouble() <= 0.toDouble()) {
            cartProducts.clear()
            val inputAmount = when (inputStr.isEmpty()) {
                true -> {
                    "0"
                }
                else -> {
                    inputStr.toString()
                }
            }
            // An empty or zero input leaves the cart empty, and refreshTotals then hides the
            // badge.
            if (inputAmount.toDouble() > 0.toDouble()) {
                if (customName.isNotEmpty()) {
                    cartProducts.add(ProductInfo(customName, rateFlag, inputAmount.toDouble()))
                } else {
                    cartProducts.add(ProductInfo(inputAmount.toDouble()))
                }
            }
            refreshTotals()
        }
    }

    /**
     * 应用输入结果
     */
    private fun applyInputAmount() {
        // First commit: the amount is already in the cart from addInputToCart, so it only becomes
        // the running sum, e.g. typing 12 then add gives resultAmount 12 with one entry.
        if (resultAmount.toDouble() <= 0.toDouble()) {
            resultAmount = BigDecimal(if (inputStr.isNotEmpty()) inputStr.toString() else "0")
            inputStr.clear()
            return
        }
        val inputAmount = when (inputStr.isEmpty()) {
            true -> {
                "0"
            }
            else -> {
                inputStr.toString()
            }
        }
        // Later commits append the input as a new entry; typing 3 then add after the 12 above
        // gives entries 12 and 3 and shows 15. A zero input adds no entry and leaves the sum
        // unchanged.
        if (inputAmount.toDouble() > 0.toDouble()) {
            if (customName.isNotEmpty()) {
                cartProducts.add(ProductInfo(customName, rateFlag, inputAmount.toDouble()))
            } else {
                cartProducts.add(ProductInfo(inputAmount.toDouble()))
            }
            refreshTotals()
        }
        resultAmount = resultAmount.add(BigDecimal(if (inputStr.isNotEmpty()) inputStr.toString() else "0"))
        tvResultShow.text = resultAmount.toString()
        inputStr.clear()
    }


    /**
     * 结算
     */
    private fun checkout() {
        DataReportUtils.getInstanceLazy().logEvent("Click_quickbill")
        // An amount typed after a committed sum is not in the cart yet, so it is appended here; in
        // the else case any typed amount is already mirrored in the cart, or there is none.
        if (resultAmount.toDouble() > 0.toDouble() && inputStr.isNotEmpty()) {
            val inputAmount = inputStr.toString()
            if (customName.isNotEmpty()) {
                cartProducts.add(ProductInfo(customName, rateFlag, inputAmount.toDouble()))
            } else {
                cartProducts.add(ProductInfo(inputAmount.toDouble()))
            }
            refreshTotals()
            resultAmount = resultAmount.add(BigDecimal(if (inputStr.isNotEmpty()) inputStr.toString() else "0"))
            tvResultShow.text = resultAmount.toString()
            inputStr.clear()
            // The limit is checked after the pending entry is appended, so a refused checkout
            // keeps that entry in the cart and in the displayed sum.
            if (orderAmount > 9999999) {
                Toast.makeText(requireActivity(), getString(R.string.order_amount_too_big), Toast.LENGTH_SHORT).show()
                return
            }
            // Navigation is posted on btCashPay's message queue with a 100 ms delay instead of
            // running at once.
            btCashPay.postDelayed({
                ARouter.getInstance()
                        .build("/orderCenter/confirmOrder")
                        .withObject("KEY_CART_LIST", cartProducts)
                        .navigation()
            }, 100)
        } else {
            if (orderAmount > 9999999) {
                Toast.makeText(requireActivity(), getString(R.string.order_amount_too_big), Toast.LENGTH_SHORT).show()
                return
            }
            ARouter.getInstance()
                    .build("/orderCenter/confirmOrder")
                    .withObject("KEY_CART_LIST", cartProducts)
                    .navigation()

        }
    }

    /**
     * 刷新金额和数量
     */
    private fun refreshTotals() {
        // Count and total come from each entry's selectNum and storePrice, so quantities edited in
        // the cart dialog are reflected, e.g. entries 12×1 and 3×2 give count 3 and total 18.
        val count = cartProducts.map { it.selectNum }.sum()
        orderAmount = cartProducts.map { it.selectNum * it.storePrice }.sum()
        tvOrderAmount.text = formatNtdRounded(orderAmount)
        // The badge is hidden for an empty cart; otherwise it is restyled and bound to ivCart with
        // the item count on every refresh.
        if (count <= 0) {
            cartBadge.visibility = View.GONE
        } else {
            cartBadge.visibility = View.VISIBLE
            cartBadge.setBadgeGravity(Gravity.TOP or Gravity.END)
            cartBadge.setGravityOffset(0f, -1f, true)
            cartBadge.setBadgeTextSize(13f, true)
            cartBadge.setBadgePadding(2f, true)
            cartBadge.stroke(ContextCompat.getColor(activity!!, R.color.common_white), 1f, false)
            cartBadge.bindTarget(ivCart).setBadgeNumber(count)
        }
    }


    fun initData() {
        // The dialog opens with the current rate flag; a confirmed name and flag apply only to
        // entries created afterwards, and existing entries keep theirs.
        tvDefineGood.setOnClick {//自定义商品
            val dialog = DefineGoodDialog(requireContext(), rateFlag)
            dialog.setOnDefineListener(object : DefineGoodDialog.OnDefineListener {
                override fun onDefine(name: String, rate: Boolean) {
                    customName = name
                    rateFlag = rate
                    tvDefineGood.text = getString(R.string.defined_good_msg) + "-" + customName
                }

            })
            dialog.show()
        }
        btCashPay.setOnClick {//现金支付
            // An empty cart is refused with a toast, so checkout is only reached with at least one
            // entry.
            when (cartProducts.size) {
                0 -> Toast.makeText(requireActivity(), getString(R.string.carts_is_null), Toast.LENGTH_SHORT).show()
                else -> {
                    checkout()
                }
            }
        }
        // After an order finishes the keypad and cart are reset; the subscription lasts until
        // onDestroy, not onDestroyView, so a new view replaces it rather than adding one, and the
        // views are touched only while they exist.
        Bus.unregister(this)
        Bus.observe<OrderFinishEvent>().subscribe {
            // An empty cart skips the reset, leaving any typed input in place.
            if (cartProducts.isNotEmpty()) {
                inputStr.clear()
                resultAmount = BigDecimal(0)
                orderAmount = 0.0
                cartProducts.clear()
                if (view != null) {
                    tvResultShow.text = ""
                    refreshTotals()
                }
            }
        }.registerInBus(this)

    }


    override fun onResume() {
        super.onResume()
        DataReportUtils.getInstanceLazy().reportScreen(requireActivity(), "Scan_quickcash")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initView() {
        cartBadge = QBadgeView(activity)
        // The custom name defaults to empty, which means nameless entries, and the rate flag
        // defaults to true.
        customName = PreferenceUtils.getStringOrEmpty("KEY_CUSTOM_NAME")
        rateFlag = PreferenceUtils.getBooleanOrDefault("KEY_CUSTOM_IS_RATE", true)
        if (customName.isNotEmpty()) {
            tvDefineGood.text = getString(R.string.defined_good_msg) + "-" + customName
        }
        // Digit, dot, delete and AC keys all go through onClick, which tells keys from delete by
        // view type.
        btKey0.setOnClick(this)//0
        btKey1.setOnClick(this)//1
        btKey2.setOnClick(this)//2
        btKey3.setOnClick(this)//3
        btKey4.setOnClick(this)//4
        btKey5.setOnClick(this)//5
        btKey6.setOnClick(this)//6
        btKey7.setOnClick(this)//7
        btKey8.setOnClick(this)//8
        btKey9.setOnClick(this)//9
        btKeyDel.setOnClick(this)//del
        btKeyNode.setOnClick(this)//.
        btKeyAC.setOnClick(this)//Clear
        // Add and equals behave the same: both commit the typed amount through applyInputAmount.
        btKeyAdd.setOnClick {//加
            applyInputAmount()
        }
        btKeyEqual.setOnClick {//等于
            applyInputAmount()
        }
        ivCart.setOnClick {//购物车
            when (cartProducts.size) {
                0 -> Toast.makeText(requireActivity(), getString(R.string.carts_is_null), Toast.LENGTH_SHORT).show()
                else -> {
                    QuickCheckCartDialog(requireActivity(), cartProducts).run {
                        setOnClearListener(object : QuickCheckCartDialog.OnClearListener {
                            override fun onClear() {
                                inputStr.clear()
                                tvResultShow.text = ""
                                clearCart()
                            }
                        })
                        setOnDismissListener(DialogInterface.OnDismissListener {
                            // On dismiss the running sum is resynced to the possibly edited total
                            // and trimmed, e.g. 100.0 becomes 1E+2, then plain "100", so the
                            // display shows 100. Because the sum is then positive whenever the
                            // cart has entries, new typing is appended on add rather than
                            // replacing the cart.
                            resultAmount = BigDecimal(BigDecimal.valueOf(orderAmount).stripTrailingZeros().toPlainString())
                            tvResultShow.text = resultAmount.toString()
                            inputStr.clear()
                        })
                        setOnModifyProductListener(object : QuickCartProductListAdapter.ProductModifyListener {
                            override fun onProductModified(productInfo: ProductInfo) {
                                // Entries are matched by temId. A quantity of zero removes the
                                // entry, any other value overwrites its selectNum, and an
                                // unmatched id only refreshes the totals.
                                val cartProduct = cartProducts.firstOrNull { it.temId == productInfo.temId }
                                cartProduct?.run {
                                    if (productInfo.selectNum == 0) {
                                        cartProducts.remove(this)
                                    } else {
                                        this.selectNum = productInfo.selectNum
                                    }
                                }
                                refreshTotals()
                            }
                        })
                        show()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Buttons pass their label to pressKey, so the key texts must read "AC", "." and the
        // digits; any view that is not a Button acts as delete.
        if (v is Button) {
            pressKey(v.text.toString())
        } else {
            // Deleting from several characters drops the last one and re-mirrors the cart, which
            // still changes it only before a sum is committed.
            if (inputStr.length > 1) {
                inputStr = StringBuilder(inputStr.substring(0, inputStr.length - 1))
                addInputToCart()
            } else if (inputStr.length == 1) {
                inputStr.clear()
                // compareTo ignores scale, so a sum of 0.0 counts as zero, and re-mirroring the
                // now-empty input empties the cart. With a committed sum, the display falls back
                // to that sum, and the return skips the blanking below.
                when (resultAmount.compareTo(BigDecimal(0))) {
                    0 -> {
                        addInputToCart()
                    }
                    else -> {
                        tvResultShow.text = resultAmount.toString()
                        return
                    }
                }


            } else if (inputStr.isEmpty()) {
                clearCart()
            }
            tvResultShow.text = inputStr.toString()
        }
    }

    override fun onDestroy() {
        // Drops the OrderFinishEvent subscription from initData before the fragment is destroyed.
        Bus.unregister(this)
        super.onDestroy()
    }
}

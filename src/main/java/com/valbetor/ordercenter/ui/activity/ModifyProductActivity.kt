/*
 * Lets the user set a new pay price for one ordered product, typed directly or as a percentage of
 * its original goodsPrice, and returns the edited product to the caller. The radio choice enables
 * one input, both text watchers funnel into applyPayPrice, which writes productInfo.goodsPayPrice
 * and refreshes unit and total, and Save returns productInfo with result code 218 under
 * "KEY_PRODUCT_BACK".
 */
package com.valbetor.ordercenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.roundTo1Decimal
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.activity_modify_product.*

class ModifyProductActivity : BaseActivity() {

    private lateinit var productInfo: ProductInOrderInfo
    // The original goodsPrice; the discount is a percentage of it, and both inputs fall back to it
    // when their text does not parse.
    private var basePrice = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_product)
        val immersionBar = ImmersionBar.with(this)
        this.immersionBar = immersionBar
        this.immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)

        initData()
        initInputListeners()
    }

    fun initData() {
        productInfo = intent.getSerializableExtra("KEY_PRODUCT") as ProductInOrderInfo
        basePrice = productInfo.goodsPrice
        tvProductName.text = productInfo.productName
        tvProductPrice.text = productInfo.goodsPayPrice.formatNtdRounded()
        tvProductCount.text = "X${productInfo.goodsSaleNum}"
        tvOrigPrice.text = "${getString(R.string.orig_price)}${productInfo.goodsPrice.formatNtdRounded()}"
        tvProductTotalPrice.text = (productInfo.goodsPayPrice * productInfo.goodsSaleNum).formatNtdRounded()
        // Switching options only changes which field is editable; the last applied price stays
        // until the other field is edited.
        rgPrintDevice.setOnCheckedChangeListener { group, checkedId ->
            etModify.isEnabled = checkedId == rbModify.id
            etDiscount.isEnabled = checkedId == rbDiscount.id
        }

        btSave.setOnClick {
            // A pay price above 9999999 is rejected and the screen stays open; otherwise the
            // caller receives the mutated productInfo.
            if (productInfo.goodsPayPrice > 9999999) {
                Toast.makeText(this, getString(R.string.product_amount_too_big), Toast.LENGTH_SHORT).show()
            } else {
                setResult(218, Intent().apply {
                    putExtra("KEY_PRODUCT_BACK", productInfo)
                })
                finish()
            }
        }
    }

    private fun initInputListeners() {
        etModify.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    applyPayPrice(s.toString().toDouble().roundTo1Decimal())
                } catch (e: Exception) {
                    applyPayPrice(basePrice)
                }
            }
        })

        etDiscount.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // The input is a percentage: 80 with basePrice 250.0 gives 0.8 × 250.0 = 200.0
                    // before roundTo1Decimal.
                    applyPayPrice(((s.toString().toDouble() / 100) * basePrice).roundTo1Decimal())
                } catch (e: Exception) {
                    applyPayPrice(basePrice)
                }
            }
        })
    }

    private fun applyPayPrice(price: Double) {
        productInfo.goodsPayPrice = price
        tvProductPrice.text = price.formatNtdRounded()
        // The total is unit price times goodsSaleNum, e.g. 200.0 × 3 = 600.0.
        tvProductTotalPrice.text = (price * productInfo.goodsSaleNum).formatNtdRounded()
    }
}

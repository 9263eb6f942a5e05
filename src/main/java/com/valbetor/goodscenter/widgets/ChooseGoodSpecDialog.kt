/*
 * Shows a product's name and image in a dialog with a multi-spec selector, a price and SKU label,
 * and a quantity control starting at 1. The outside selection listener passed in is expected to
 * call showSku, which records the chosen SKU and updates the labels. On confirm, the quantity is
 * written into that SKU before it is handed to the confirm listener, and the dialog is dismissed.
 * getSpecIds reads the selection state straight from the selector's data.
 */
package com.valbetor.goodscenter.widgets

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.baselibrary.data.protocol.SpecAttrVo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.widgets.NumberButton
import com.valbetor.baselibrary.widgets.multspecselectview.OnSelectedListener
import com.valbetor.baselibrary.widgets.multspecselectview.ShoppingSelectView
import com.valbetor.goodscenter.R

/**
 * Touching outside does not close this dialog, but back does. The close icon and confirm are the
 * other ways out.
 */
class ChooseGoodSpecDialog(context: Context, private var productInfo: ProductInfo, productSpecData: List<ProductSpecData>, clickListener: OnSelectedListener) : Dialog(context, R.style.LightDialog) {
    init {
        setContentView(R.layout.dialog_choose_mult_spec)
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        val ssvSpecs = findViewById<ShoppingSelectView>(R.id.ssvSpecs)
        ssvSpecs.setOnSelectedListener(clickListener)
        ssvSpecs.setData(productSpecData)

        val tvGoodName = findViewById<TextView>(R.id.tvGoodName)
        tvGoodName.text = productInfo.productName

        ImageLoader.instance.loadIfNotNull(context, productInfo.goodsLogo, findViewById(R.id.ivGoodImg))

        val closeButton = findViewById<ImageView>(R.id.ivClose)
        closeButton.setOnClick {
            dismiss()
        }

        val confirmButton = findViewById<Button>(R.id.btConfirm)
        // If no confirm listener is set, confirm only dismisses. If no SKU has been shown, the
        // listener receives null.
        confirmButton.setOnClick {
            confirmListener?.let { listener ->
                selectedSku?.let {
                    val numButton = findViewById<NumberButton>(R.id.btNumControl)
                    // This changes the SKU object held by the caller, so the chosen count travels
                    // with it to onConfirm.
                    it.selectedNum = numButton.number
                }

                listener.onConfirm(selectedSku)
            }
            dismiss()
        }

        // The posted call runs only after the constructor has finished, including the field
        // initializers below that reset selectedSku to null. A selection reported then is not
        // wiped out.
        confirmButton.postDelayed({
            ssvSpecs.notifySelectionChanged()
        }, 300)

        findViewById<NumberButton>(R.id.btNumControl).setInitialNumber(1)
    }

    /**
     * Set only through showSku. It stays null until a SKU has been shown.
     */
    private var selectedSku: SkuInfo? = null

    private var confirmListener: OnSkuConfirmListener? = null

    /**
     * Gathers every selected attribute across all spec groups, in group order and then list order.
     */
    private fun collectSelectedSpecs(): List<SpecAttrVo> {
        val resultSpecs = mutableListOf<SpecAttrVo>()

        val shoppingSelectView = findViewById<ShoppingSelectView>(R.id.ssvSpecs)
        val all = shoppingSelectView.data
        all.forEach { data ->
            data.specAttrVoList.filter {
                it.isSelected
            }.forEach {
                resultSpecs.add(it)
            }
        }

        return resultSpecs
    }

    /**
     * Each id gets a leading comma, and the first one is cut off. Selected ids 3 and 7 build
     * ",3,7" and return "3,7". With nothing selected the result is empty.
     */
    fun getSpecIds(): String {
        val result = StringBuilder()
        collectSelectedSpecs().forEach {
            result.append(",${it.attrId}")
        }

        if (result.isNotEmpty()) {
            return result.substring(1)
        }

        return ""
    }

    fun showSku(skuInfo: SkuInfo) {
        selectedSku = skuInfo

        findViewById<TextView>(R.id.tvSkuSpec).text = skuInfo.skuName
        findViewById<TextView>(R.id.tvGoodPrice).text = formatNtdRounded(skuInfo.storePrice)
    }

    fun setOnConfirmListener(clickListener: OnSkuConfirmListener): ChooseGoodSpecDialog {
        confirmListener = clickListener
        return this
    }

    interface OnSkuConfirmListener {
        fun onConfirm(skuInfo: SkuInfo?)
    }
}

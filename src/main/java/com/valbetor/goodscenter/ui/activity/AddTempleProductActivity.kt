/*
 * Screen for adding a new temporary product or editing an existing one. An intent extra
 * KEY_PRODUCT switches it to edit mode: the form is prefilled and a delete action is added to the
 * header. The field taxType holds the tax code. It starts from the default, the existing product
 * or the action-sheet choice, and is sent with the form. Saving checks the name, price and stock
 * fields, builds an AddProductReq and calls the presenter's add or update. Results come back
 * through the MessageView callbacks, and two of them (onProductAdded and showMessage) close the
 * screen.
 */
package com.valbetor.goodscenter.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.widgets.CommonMsgView
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.AddProductReq
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.factories.ProductEditPresenter
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.view.MessageView

class AddTempleProductActivity : BaseMvpActivity<ProductEditPresenter>(), MessageView, View.OnClickListener {
    /**
     * Null means add mode. Non-null means edit mode, which decides add versus update on save.
     */
    private var product: ProductInfo? = null
    /**
     * The default "TX" matches the label at index 0 of taxType, which initView shows first.
     */
    private var taxType = "TX"

    private fun openTaxTypeDialog() {
        val dialog = AlertView(null, null,
                getString(com.valbetor.baselibrary.R.string.cancel
                ), null, resources.getStringArray(R.array.taxType), this,
                AlertView.Style.ActionSheet, object : OnItemClickListener {
            override fun onItemClick(item: Any?, position: Int) {
                // The picked position is an index into the taxType array: 0 sets "TX" and 1 sets
                // "TN". Any other position leaves both the value and the label unchanged.
                when (position) {
                    0 -> {
                        taxType = "TX"
                        findViewById<CommonMsgView>(R.id.cmvTaxType).setRightTvValue(resources.getStringArray(R.array.taxType)[0])
                    }
                    1 -> {
                        taxType = "TN"
                        findViewById<CommonMsgView>(R.id.cmvTaxType).setRightTvValue(resources.getStringArray(R.array.taxType)[1])
                    }
                }
            }
        })
        dialog.show()
    }

    override fun getLayoutId(): Int = R.layout.activity_add_tem_good


    override fun initParams() {

        // Builds the module's Dagger graph on top of activityComponent so inject can fill
        // presenter. setView then routes presenter results to this activity's MessageView methods.
        val fragComponent = DaggerGoodsCenterComponent
                .builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build()
        fragComponent.inject(this)
        presenter.setView(this)

    }

    override fun initView() {


        // The analytics event is logged only when the screen opens without an existing product.
        if (intent.hasExtra("KEY_PRODUCT")) {
            product = intent.getSerializableExtra("KEY_PRODUCT") as ProductInfo
        } else {
            DataReportUtils.instance.logEvent("Click_tempgoods")
        }

        // Shows the label for the default taxType. Edit mode may replace it below.
        findViewById<CommonMsgView>(R.id.cmvTaxType).setRightTvValue(resources.getStringArray(R.array.taxType)[0])

        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))

        findViewById<Button>(R.id.btSaveProduct).setOnClick(this)

        findViewById<CommonMsgView>(R.id.cmvTaxType).setOnClick {
            openTaxTypeDialog()
        }



        product?.run {

            findViewById<HeaderBar>(R.id.headerBar).setTitle(getString(R.string.modify_temp_good))
            // The listener gets the product and this activity, so its confirmation dialog can
            // delete by goodsId through this presenter.
            findViewById<HeaderBar>(R.id.headerBar).setRight(getString(R.string.delete_str), DeleteProductListener(this, this@AddTempleProductActivity))
            findViewById<CommonMsgView>(R.id.cmvGoodName).setRightEtValue(productName)
            findViewById<CommonMsgView>(R.id.cmvStorePrice).setRightEtValue(storePrice.toString())
            findViewById<CommonMsgView>(R.id.cmvGoodSpec).setRightEtValue(specDesc)
            findViewById<CommonMsgView>(R.id.cmvGoodStock).setRightEtValue(storeStockNum.toString())

            // Any rateType other than "TX" shows the index 1 label. For example, "TN" or an
            // unexpected code both display label 1, while taxType keeps the raw value.
            taxType = rateType
            if (taxType == "TX"){
                findViewById<CommonMsgView>(R.id.cmvTaxType).setRightTvValue(resources.getStringArray(R.array.taxType)[0])
            }else{
                findViewById<CommonMsgView>(R.id.cmvTaxType).setRightTvValue(resources.getStringArray(R.array.taxType)[1])
            }

            // An empty unitName leaves the layout's own unit text in place.
            if (!TextUtils.isEmpty(unitName)) {
                findViewById<TextView>(R.id.tvUnit).text = unitName
            }
        }

    }


    /**
     * Shows the add_success toast, returns result 219 and closes.
     */
    override fun onProductAdded() {
        Toast.makeText(this, getString(R.string.add_success), Toast.LENGTH_SHORT).show()
        setResult(219)
        finish()
    }

    /**
     * Only the name field decides whether to confirm. "Tea" opens the abandon dialog, and
     * confirming finishes the screen. An empty name goes straight back, even if other fields hold
     * text.
     */
    override fun onBackPressed() {
        val goodName = findViewById<CommonMsgView>(R.id.cmvGoodName).getRightEdTextValue()
        if (goodName.length > 0) {
            val alertDialog = SimpleDialog.Builder(this, 2)
            alertDialog.setMsg(getString(R.string.abandon_this_edit))
            alertDialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                override fun onConfirm(inputStr: String) {
                    finish()
                }
            })
            alertDialog.build().show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A nested, non-inner class, so the activity is passed in explicitly to reach its presenter
     * and strings.
     */
    class DeleteProductListener(private val product: ProductInfo, private val activity: AddTempleProductActivity) : HeaderBar.OnRightClickListener {
        override fun onClick() {
            val alertDialog = SimpleDialog.Builder(activity, 2)
            alertDialog.setMsg(activity.getString(R.string.sure_delete_pro))
            alertDialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                override fun onConfirm(inputStr: String) {
                    activity.presenter.deleteProduct(product.goodsId)
                }
            })
            alertDialog.build().show()
        }

    }

    override fun onImageUploaded(imageUrl: String) {

    }

    /**
     * Handles only the save button, the one view registered with this listener. Checks run in
     * order name, price, stock; the first empty field shows its toast and stops. The spec may be
     * empty, and no value is parsed as a number here.
     */
    override fun onClick(v: View) {
        val goodName = findViewById<CommonMsgView>(R.id.cmvGoodName).getRightEdTextValue()
        val storePrice = findViewById<CommonMsgView>(R.id.cmvStorePrice).getRightEdTextValue()
        val stockNum = findViewById<CommonMsgView>(R.id.cmvGoodStock).getRightEdTextValue()
        val specDesc = findViewById<CommonMsgView>(R.id.cmvGoodSpec).getRightEdTextValue()
        // A fixed value sent in every request, not read from any field.
        val uintPrice = "0.05"
        if (TextUtils.isEmpty(goodName)) {
            Toast.makeText(this, getString(R.string.input_good_name), Toast.LENGTH_SHORT).show()
            return

        }


        if (TextUtils.isEmpty(storePrice)) {
            Toast.makeText(this, getString(R.string.input_store_price), Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(stockNum)) {
            Toast.makeText(this, getString(R.string.input_stock_count), Toast.LENGTH_SHORT).show()
            return
        }

        val successReq = AddProductReq(

                goodName,
                storePrice,
                specDesc,
                uintPrice,
                stockNum,
                taxType


        )

        if (product == null) {
            presenter.addProduct(successReq)
        } else {
            // The form does not edit the category, so the original product's id and name are
            // copied over before updating by goodsId.
            successReq.categoryId = product!!.categoryId
            successReq.categoryName = product!!.categoryName
            presenter.updateProduct(product!!.goodsId, successReq)
        }

    }

    /**
     * Every message from the presenter both shows a toast and closes this screen.
     */
    override fun showMessage(tipStr: String) {
        Toast.makeText(this, tipStr, Toast.LENGTH_SHORT).show()
        finish()
    }


}

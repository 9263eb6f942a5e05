/*
 * Screen for creating a product, or for editing one passed in as a ProductInfo extra, driven by an
 * injected ProductEditPresenter. initViews fills the form from the existing product. Picker
 * screens for category, brand, unit and barcode return their choices through onActivityResult, and
 * a taken photo is previewed and uploaded so its URL lands in goodsLogo. Saving checks the fields
 * in a fixed order, builds an AddProductReq and calls addProduct or updateProduct depending on
 * whether a product was passed in. Presenter callbacks show a toast, post ProductsNotifyEvent on
 * the bus and close the screen.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.SwitchButton
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.events.ProductsNotifyEvent
import com.valbetor.goodscenter.data.protocol.AddProductReq
import com.valbetor.goodscenter.data.protocol.BrandInfo
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean
import com.valbetor.goodscenter.data.protocol.UnitInfo
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.ProductEditPresenter
import com.valbetor.goodscenter.view.MessageView
import kotlinx.android.synthetic.main.activity_add_good.*
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.devio.takephoto.model.TResult
import org.jetbrains.anko.startActivityForResult

class AddProductActivity:BaseTakePhotoActivity<ProductEditPresenter>(),MessageView,View.OnClickListener {

    /**
     * Tax type code sent on save: "TX" pairs with taxType label index 0 and "TN" with index 1,
     * which matches the default label set in initViews.
     */
    private var rateType :String = "TX"
    /**
     * Picker selections. Brand and unit are optional and are sent as empty ids when null, while a
     * null category blocks saving.
     */
    private var categoryBean:ChooseCategoryBean? = null
    private var productInfo:ProductInfo? = null
    private var brandInfo:BrandInfo? = null
    private var unitInfo:UnitInfo? = null
    /**
     * The edited product's logo, or the last upload's; sent as-is on save.
     */
    private var goodsLogo:String = ""
    private var syncSwitchInited = false
    override fun getLayoutId(): Int {
        return R.layout.activity_add_good
    }

    /**
     * Injection must run before mPresenter is used; setView routes presenter results back to this
     * activity's callbacks such as onImageUploaded and onProductAdded.
     */
    override fun initData() {
        DaggerGoodsCenterComponent.builder()
            .setAppComponent(activityComponent)
            .setModule(GoodsServiceModule())
            .build()
            .inject(this)
        mPresenter.setView(this)
    }

    override fun initViews() {
        // The extra is present only in edit mode; it switches the title, adds the delete action
        // and makes save call updateProduct.
        if(intent.hasExtra("KEY_PRODUCT")){
            productInfo = intent.getSerializableExtra("KEY_PRODUCT") as ProductInfo
        }
        ImmersionBar.setTitleBar(this,headerBar)
        cmvTaxType.setRightTvValue(this.resources.getStringArray(R.array.taxType)[0])
        ivAddGoodImg.setOnClick(this)
        btSaveProduct.setOnClick(this)
        cmvCategory.setOnClick(this)
        cmvBrand.setOnClick(this)
        cmvUnit.setOnClick(this)
        cmvTaxType.setOnClick(this)
        cmvGoodCode.rightIconView.setOnClick {
            startActivityForResult<ScanCodeActivity>(115)
        }
        productInfo?.let {
            headerBar.setTitle(getString(R.string.modify_good))
            headerBar.setRight(getString(R.string.delete_str),DeleteClickListener(it,this))
            cmvGoodName.setRightEtValue(it.productName)
            cmvCategory.setRightTvValue(it.categoryName)
            cmvGoodCode.setRightEtValue(it.productCode)
            // Rebuilt from the product so the save check on categoryBean passes without picking a
            // category again.
            categoryBean= ChooseCategoryBean(it.categoryName,it.categoryId,null)
            ImageLoader.loadIfNotNull(this,it.goodsLogo,ivAddGoodImg)
            // A product without a logo leaves goodsLogo empty, and that empty value is what save
            // sends.
            goodsLogo = it.goodsLogo ?: ""
            // Brand and unit are restored only when the product has a non-empty id; otherwise they
            // stay null and save sends an empty id.
            if(!it.unitId.isNullOrEmpty()){
                unitInfo = UnitInfo(it.unitId,it.unitName)
                cmvUnit.setRightTvValue(it.unitName)
            }
            if(!it.brandId.isNullOrEmpty()){
                brandInfo = BrandInfo(it.brandId,it.brandName)
                cmvBrand.setRightTvValue(it.brandName)
            }
            rateType = it.rateType
            cmvSpec.setRightEtValue(it.specDesc)
            cmvCostPrice.setRightEtValue(it.costPrice)
            cmvStorePrice.setRightEtValue(it.storePrice.toString())
            cmvStoreMemberPrice.setRightEtValue(it.storeMemberPrice.toString())
            // Any code other than "TX" shows the second label; e.g. "TN" shows taxType[1].
            if(rateType == "TX"){
                cmvTaxType.setRightTvValue(this.resources.getStringArray(R.array.taxType)[0])
            }else{
                cmvTaxType.setRightTvValue(this.resources.getStringArray(R.array.taxType)[1])
            }
            cmvStockNum.setRightEtValue(it.storeStockNum.toString())
            // tvUnit mirrors the unit name, and the unit picker result updates it as well.
            if(!TextUtils.isEmpty(it.unitName))
                tvUnit.text = it.unitName
        }
    }

    override fun onImageUploaded(imageUrl: String) {
        Toast.makeText(this,getString(R.string.upload_success),Toast.LENGTH_SHORT).show()
        // Save sends whatever goodsLogo holds when tapped, so tapping save before this callback
        // sends the previous logo.
        goodsLogo = imageUrl
    }

    override fun onProductAdded() {
        Toast.makeText(this,getString(R.string.add_success),Toast.LENGTH_SHORT).show()
        Bus.send(ProductsNotifyEvent())
        this.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the result code tells which picker page returned
        when (resultCode) {
            212 -> {
                // A picked category replaces the edited product's one; both the name shown and the
                // id sent on save come from this bean.
                categoryBean = data?.getSerializableExtra("KEY_CHOOSED_CATEGORY") as ChooseCategoryBean
                cmvCategory.setRightTvValue(categoryBean!!.categoryName)
            }
            213 -> {
                brandInfo = data?.getSerializableExtra("KEY_CHOOSED_BRAND") as BrandInfo
                cmvBrand.setRightTvValue(brandInfo!!.brandName)
            }
            214 -> {
                unitInfo = data?.getSerializableExtra("KEY_CHOOSED_UNIT") as UnitInfo
                cmvUnit.setRightTvValue(unitInfo!!.unitName)
                tvUnit.text = unitInfo!!.unitName
            }
            215 -> {
                // A missing extra clears the code field instead of keeping the old value.
                val scanResult = data?.getStringExtra("KEY_SCAN_RESULT") ?: ""
                cmvGoodCode.setRightEtValue(scanResult)
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            cmvCategory.id ->{
                // Request codes 112 to 113 to 114 to 115 go to category, brand, unit and scanner;
                // the brand and unit screens also get KEY_For_SELECT set to true.
                startActivityForResult<ChooseCategoryActivity>(112)
            }
            cmvBrand.id ->{
                startActivityForResult<ManageBrandActivity>(113,"KEY_For_SELECT" to true)
            }
            cmvUnit.id ->{
                startActivityForResult<ManageUnitActivity>(114,"KEY_For_SELECT" to true)
            }
            ivAddGoodImg.id ->{
                showPickDialog()
            }
            cmvTaxType.id ->{
                showTaxTypeSheet()
            }
            btSaveProduct.id ->{

                // Every field is read first; the checks then run in order, and the first failure
                // shows its toast and returns, so only one message appears per tap.
                val productName = cmvGoodName.getRightEdTextValue()
                val productCode = cmvGoodCode.getRightEdTextValue()
                val costPrice = cmvCostPrice.getRightEdTextValue()
                val storePrice = cmvStorePrice.getRightEdTextValue()
                val storeMemberPrice = cmvStoreMemberPrice.getRightEdTextValue()
                val storeStockNum = cmvStockNum.getRightEdTextValue()
                val specDesc = cmvSpec.getRightEdTextValue()

                if(categoryBean == null){
                    Toast.makeText(this,getString(R.string.choose_category),Toast.LENGTH_SHORT).show()
                    return
                }
                if(productName.isEmpty()){
                    Toast.makeText(this,getString(R.string.input_good_name),Toast.LENGTH_SHORT).show()
                    return
                }
                if(costPrice.isEmpty()){
                    Toast.makeText(this,getString(R.string.input_price),Toast.LENGTH_SHORT).show()
                    return
                }
                if(storePrice.isEmpty()){
                    Toast.makeText(this,getString(R.string.input_store_price),Toast.LENGTH_SHORT).show()
                    return
                }
                if(storeStockNum.isEmpty()){
                    Toast.makeText(this,getString(R.string.input_stock_count),Toast.LENGTH_SHORT).show()
                    return
                }
                // Unparseable text counts as 0.0, so "abc" fails here just as "0.005" does, while
                // "12.5" passes; the minimum is one cent.
                if((costPrice.toDoubleOrNull() ?: 0.0) < 0.01){
                    Toast.makeText(this,getString(R.string.price_too_small1),Toast.LENGTH_SHORT).show()
                    return
                }
                if((storePrice.toDoubleOrNull() ?: 0.0) < 0.01){
                    Toast.makeText(this,getString(R.string.price_too_small2),Toast.LENGTH_SHORT).show()
                    return
                }
                // Member price is optional; when given, it must also be at least one cent.
                if(storeMemberPrice.isNotEmpty() && (storeMemberPrice.toDoubleOrNull() ?: 0.0) < 0.01){
                    Toast.makeText(this,getString(R.string.price_too_small3),Toast.LENGTH_SHORT).show()
                    return
                }
                if((costPrice.toDouble() > 9999999.00)||
                    (storePrice.toDouble() >9999999.00) ||
                    (storeMemberPrice.isNotEmpty() && storeMemberPrice.toDouble() > 9999999.00)){
                    Toast.makeText(this,getString(R.string.product_amount_too_big),Toast.LENGTH_SHORT).show()
                    return
                }
                // An empty code is allowed, while a 23-character code is rejected.
                if(productCode.isNotEmpty() && productCode.length > 22){
                    Toast.makeText(this,getString(R.string.code_too_long),Toast.LENGTH_SHORT).show()
                    return
                }
                // Brand and unit ids become empty strings when none was chosen; categoryBean is
                // non-null after the check above.
                val addproductReq = AddProductReq(brandInfo?.brandId ?: "", categoryBean!!.categoryId, productCode,
                    productName, unitInfo?.unitId ?: "", costPrice, storePrice,
                    storeStockNum, specDesc,"0.05",rateType)
                addproductReq.categoryName = categoryBean!!.categoryName
                // Without a member price the store price is sent in its place, e.g. store price 20
                // with a blank member price sends 20 for both.
                if(storeMemberPrice.isEmpty()){
                    addproductReq.storeMemberPrice = storePrice
                }else{
                    addproductReq.storeMemberPrice = storeMemberPrice
                }
                addproductReq.goodsLogo = this.goodsLogo
                // The switch state is sent as the string "on" or "off".
                addproductReq.syncToWebsite = if(cmvSyncToEShop.getRightSwitchBtnStatus()) "on" else "off"
                // productInfo decides the call: null adds a new product, otherwise its goodsId
                // selects the product to update.
                if(productInfo == null){
                    mPresenter.addProduct(addproductReq)
                }else{
                    mPresenter.updateProduct(productInfo!!.goodsId,addproductReq)
                }
            }
        }
    }

    /**
     * Runs on every focus change. The switch is turned on only the first time; later focus
     * changes keep the user's choice, and the listener is registered again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(!syncSwitchInited){
            syncSwitchInited = true
            cmvSyncToEShop.setRightSwitchBtnStatus(true)
        }
        cmvSyncToEShop.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                // Turning sync off is undone when checkPackagePermission fails for
                // "UMEPOS_ALONE_SALE_CHANNEL", and the dialog's confirm button opens the VIP route
                // through OpenVipConfirmListener.
                if (!isChecked && !AppUtils.checkPackagePermission(
                        "UMEPOS_ALONE_SALE_CHANNEL", false)) {
                    cmvSyncToEShop.setRightSwitchBtnStatus(true)
                    val builderTip1 = SimpleDialog.Builder(this@AddProductActivity, 2)
                    builderTip1.setMsg(getString(R.string.need_higher_vip))
                    builderTip1.setConfirmText(getString(R.string.go_open))
                    builderTip1.setConfirmListener(OpenVipConfirmListener())
                    val tipDialog1 = builderTip1.build()
                    tipDialog1.show()
                }

            }
        })
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        // A null result or null image does nothing.
        result?.image?.let { image ->
            val compressPath = image.compressPath
            val file = File(compressPath)
            // The local file is previewed at once; the uploaded URL reaches goodsLogo only when
            // onImageUploaded fires.
            ivAddGoodImg.setImageURI(Uri.fromFile(file))
            val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
            // Sent as a multipart part named "file", carrying the compressed file's name and the
            // type image/jpg.
            val body = MultipartBody.Part.createFormData("file", File(compressPath).getName(), requestFile)
            mPresenter.uploadImage(body)
        }
    }

    private fun showTaxTypeSheet(){
        AlertView(null,null,getString(com.valbetor.baselibrary.R.string.cancel),null,this.resources.getStringArray(R.array.taxType),
            this, AlertView.Style.ActionSheet,object : OnItemClickListener {
                override fun onItemClick(o: Any?, position: Int) {
                    // Position 0 maps to "TX" and 1 to "TN"; any other position leaves rateType
                    // and the label unchanged.
                    when(position){
                        0 -> {
                            rateType = "TX"
                            cmvTaxType.setRightTvValue(this@AddProductActivity.resources.getStringArray(R.array.taxType)[0])
                        }
                        1 -> {
                            rateType = "TN"
                            cmvTaxType.setRightTvValue(this@AddProductActivity.resources.getStringArray(R.array.taxType)[1])
                        }
                    }
                }
            }).show()
    }

    /**
     * Same ending as onProductAdded, but the toast text comes from the presenter.
     */
    override fun showMessage(tipStr: String) {
        Toast.makeText(this,tipStr,Toast.LENGTH_SHORT).show()
        Bus.send(ProductsNotifyEvent())
        this.finish()
    }
}

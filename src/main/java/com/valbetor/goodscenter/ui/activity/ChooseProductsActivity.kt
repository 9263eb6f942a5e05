/*
 * Lets the user pick products by category and hands the picked list back to the caller. In show
 * mode it only highlights the product ids it was given. Data flows from the category request in
 * initData to showCategories, then to reloadProducts, then to showProducts, which marks every
 * loaded row whose productId is already chosen. selectedProducts is the shared state: proList
 * seeds it, row taps change it through toggleProduct, the clear action empties it and the save
 * button returns it. The presenter must be injected and bound before initData uses mPresenter.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.ProductSelectPresenter
import com.valbetor.goodscenter.view.SkuView
import com.valbetor.goodscenter.ui.adapter.CategoryAdapter
import com.valbetor.goodscenter.ui.adapter.ProductsForChooseAdapter
import kotlinx.android.synthetic.main.activity_choose_products.*
import java.io.Serializable

@Route(path = "/goodsCenter6/chooseProducts")
class ChooseProductsActivity : BaseMvpActivity<ProductSelectPresenter>(), SkuView {

    /**
     * Products the caller already chose. initView copies them into selectedProducts, so they start
     * marked and are returned again on save unless the user untoggles them.
     */
    @Autowired(name = "KEY_CART_LIST")
    @JvmField
    var proList: List<ProductInfo>? = null

    /**
     * When true the list is read-only: taps are ignored, the save button is hidden, and marking
     * comes from productIds instead of selectedProducts.
     */
    @Autowired(name = "KEY_FOR_SHOW")
    @JvmField
    var forShow: Boolean = false

    private lateinit var categoryAdapter: CategoryAdapter

    /**
     * Current choice, matched by productId rather than object identity, so an entry from proList
     * and a freshly loaded product with the same id count as one.
     */
    private val selectedProducts: MutableList<ProductInfo> = mutableListOf()

    /**
     * Filled only in show mode, from productIds.
     */
    private val selectedIds: MutableList<String> = mutableListOf()

    private lateinit var productsForChooseAdapter: ProductsForChooseAdapter

    /**
     * Page number sent with each product request.
     */
    private var page = 1

    /**
     * Comma-separated product ids, used only when forShow is true.
     */
    @Autowired(name = "KEY_PRO_IDS")
    @JvmField
    var productIds: String = ""

    override fun initParams() {
        DaggerGoodsCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build()
                .inject(this)
        // Binding the view here lets the presenter call showCategories and showProducts back on
        // this activity.
        mPresenter.setView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_products
    }

    override fun initData() {
        mPresenter.loadCategories()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        rvCategory.layoutManager = LinearLayoutManager(this)
        categoryAdapter = CategoryAdapter()
        rvCategory.adapter = categoryAdapter
        // Selecting a category reloads its products from the first page.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            categoryAdapter.setSelectedPosition(position)
            reloadProducts()
        }
        rvGoods.layoutManager = LinearLayoutManager(this)
        productsForChooseAdapter = ProductsForChooseAdapter()
        productsForChooseAdapter.setOnItemClickListener { _, _, position ->
            if (forShow) return@setOnItemClickListener
            val clickProduct = productsForChooseAdapter.getItem(position)
            clickProduct?.let {
                // selectNum flips between 0 and 1 before toggleProduct updates the list, so the
                // row flag and selectedProducts change together. notifyDataSetChanged then redraws
                // the row.
                if (it.selectNum == 0) {
                    it.selectNum = 1
                } else {
                    it.selectNum = 0
                }
                toggleProduct(clickProduct)
                productsForChooseAdapter.notifyDataSetChanged()
            }
        }
        rvGoods.adapter = productsForChooseAdapter

        if (forShow) {
            // read-only mode: mark the passed ids, no saving
            btSave.visibility = View.GONE
            // Example: productIds "12,40" gives selectedIds ["12", "40"], which showProducts
            // compares with each product's productId.
            selectedIds.addAll(productIds.split(","))
        } else {
            headerBar.setRight(getString(R.string.clear_choosed), object : HeaderBar.OnRightClickListener {
                override fun onClick() {
                    val builder = SimpleDialog.Builder(this@ChooseProductsActivity, 2)
                    builder.setMsg(getString(R.string.sure_delete_all_pro))
                    builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            Toast.makeText(this@ChooseProductsActivity, getString(R.string.already_clear), Toast.LENGTH_SHORT).show()
                            // After the user confirms, this empties the returned choice and asks
                            // the adapter to drop its row marks.
                            selectedProducts.clear()
                            productsForChooseAdapter.clearSelection()
                        }
                    })
                    builder.build().show()
                }
            })
        }
        if (proList != null) {
            selectedProducts.addAll(proList!!)
        }
        btSave.setOnClick {
            val packageIntent = Intent()
            // Returns the current choice under KEY_CHOOSE_PRODUCT with result code 223, then
            // closes the screen.
            packageIntent.putExtra("KEY_CHOOSE_PRODUCT", selectedProducts as Serializable)
            setResult(223, packageIntent)
            finish()
        }
    }

    override fun showProducts(productList: List<ProductInfo>) {
        // Marks each incoming product whose productId appears in selectedProducts, so choices
        // survive switching categories. Example: a proList entry with id A shows as checked once a
        // category containing A loads. This step only sets the flag to 1 and never clears it.
        if (selectedProducts.size > 0) {
            productList.forEach { product ->
                var selectedProduct: ProductInfo? = null
                selectedProducts.forEach {
                    if (it.productId == product.productId) {
                        selectedProduct = it
                        return@forEach
                    }
                }
                if (selectedProduct != null) {
                    product.selectNum = 1
                }
            }
        }
        // In show mode, the ids from productIds decide the marking in the same way.
        if (forShow) {
            productList.forEach { product ->
                var selectedProduct: String? = null
                selectedIds.forEach {
                    if (it == product.productId) {
                        selectedProduct = it
                        return@forEach
                    }
                }
                if (selectedProduct != null) {
                    product.selectNum = 1
                }
            }
        }
        // Marking happens before setNewData, so the adapter receives items that are already
        // flagged.
        productsForChooseAdapter.setNewData(productList)
    }

    private fun toggleProduct(product: ProductInfo) {
        // Adds the product if its id is absent. Otherwise it removes the stored entry with that
        // id, which may be a different object from the tapped one, such as one that came from
        // proList.
        val selectedProduct = selectedProducts.firstOrNull { it.productId == product.productId }
        if (selectedProduct == null) {
            selectedProducts.add(product)
        } else {
            selectedProducts.remove(selectedProduct)
        }
    }

    override fun showCategories(categoryList: List<CategoryInfo>) {
        categoryAdapter.setNewData(categoryList)
        // An empty category list makes no product request.
        if (categoryList.isNotEmpty()) {
            reloadProducts()
        }
    }

    private fun reloadProducts() {
        // Each reload starts again at the first page.
        page = 1
        mPresenter.loadProducts(ProductListReq(categoryAdapter.getSelectedCategoryId(), "", page, "on"))
    }

    override fun showSku(skuInfo: SkuInfo) {
    }

    override fun showProductSpecs(productSpecData: List<ProductSpecData>) {
    }

}

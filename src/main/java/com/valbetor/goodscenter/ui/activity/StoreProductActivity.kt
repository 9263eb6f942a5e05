/*
 * Shows the store's products under category tabs, with a search box, pull-to-refresh and paged
 * loading. Requests go through ProductListPresenter, which answers through the ProductView
 * callbacks. showCategories rebuilds the tabs from the server list plus a leading "all" entry and
 * then starts the first product load. showProducts either replaces or appends rows, depending on
 * pageNo. Every resume fetches the categories again while keeping the tab the user had selected,
 * and tapping a single-spec product loads its details and opens the matching edit screen.
 */
package com.valbetor.goodscenter.ui.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.beans.TableEntity
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.ProductListPresenter
import com.valbetor.goodscenter.view.ProductView
import com.valbetor.goodscenter.ui.adapter.GoodStockAdapter
import kotlinx.android.synthetic.main.activity_good_stock.*
import org.jetbrains.anko.startActivity

class StoreProductActivity : BaseMvpActivity<ProductListPresenter>(), ProductView {

    /**
     * Tab to restore after the categories are reloaded; it is captured in onResume and reset to 0
     * when a refresh finds no categories.
     */
    private var selectedTabIndex: Int = 0
    /**
     * After showCategories runs, this list matches the tabs one to one: index 0 is the inserted
     * "all" entry with a null categoryId, so mTableLayout.currentTab indexes straight into it.
     */
    private var categories: MutableList<CategoryInfo> = arrayListOf()
    private lateinit var goodStockAdapter: GoodStockAdapter
    /**
     * Page of the last request; 1 means the adapter's data is replaced, and anything above 1 means
     * rows are appended.
     */
    private var pageNo = 1

    /**
     * pageNo is raised before the request so that showProducts sees pageNo > 1 and appends. This
     * uses the search keyword when one is entered, otherwise the current tab's category.
     */
    private fun triggerLoadMore() {
        pageNo++
        val keyword = etSearch.text.toString()
        val categoryId = if (keyword.isNotEmpty()) null else categories[mTableLayout.currentTab].categoryId
        presenter.loadProducts(ProductListReq(categoryId, keyword, pageNo, "on"))
    }

    /**
     * A keyword search ignores the category by sending null, and it restarts at page 1.
     */
    private fun queryByKeyword(keyword: String) {
        pageNo = 1
        presenter.loadProducts(ProductListReq(null, keyword, pageNo, "on"))
    }

    private fun loadCategoryProducts(categoryId: String?) {
        pageNo = 1
        presenter.loadProducts(ProductListReq(categoryId, "", pageNo, "on"))
    }

    /**
     * Builds the same request as loadCategoryProducts but sends it through
     * presenter.reloadProducts; it is used when the user switches tabs.
     */
    private fun reloadCategoryProducts(categoryId: String?) {
        pageNo = 1
        presenter.reloadProducts(ProductListReq(categoryId, "", pageNo, "on"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_stock
    }

    override fun initParams() {
        //注意：在Component中注入该Activity
        DaggerGoodsCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build().inject(this)
        // The presenter only exists after the injection above, so setView has to come after it.
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                TitleMsgDialog.Builder(this@StoreProductActivity).apply {
                    this.hideCancel()
                    this.setTitle(getString(R.string.describe29))
                    // The message is the describe33 text followed by the stored SP_MER_ADMIN_URL
                    // preference value.
                    this.setMsg(getString(R.string.describe33) + PreferenceUtils.instance.getStringOrEmpty("SP_MER_ADMIN_URL"))
                }.build().show()
            }
        })
        goodStockAdapter = GoodStockAdapter()
        rvGoodList.layoutManager = LinearLayoutManager(this)

        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // With categories loaded, a refresh reloads page 1 of the current tab. With none loaded,
        // it resets to the first tab and fetches the categories again, and that callback then
        // loads the products.
        refreshLayout.setOnRefreshListener {
            if (categories.size > 0) {
                val categoryId = categories[mTableLayout.currentTab].categoryId
                loadCategoryProducts(categoryId)
            } else {
                selectedTabIndex = 0
                presenter.loadCategories()
            }
        }
        goodStockAdapter.setLoadMoreView(SimpleLoadMoreView())
        goodStockAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The tag holds the size of the last response, set in showProducts, so paging
                // continues only when that page held exactly 20 items; for example, a response of
                // 13 rows ends paging through loadMoreEnd.
                if (rvGoodList.tag == 20) {
                    triggerLoadMore()
                } else {
                    goodStockAdapter.loadMoreEnd()
                }
            }
        }, rvGoodList)
        goodStockAdapter.setOnItemClickListener { adapter, view, position ->
            if (goodStockAdapter.getItem(position)!!.specFlag == 1) {
                Toast.makeText(this@StoreProductActivity, getString(R.string.mult_spec_cant_edit), Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            // The result arrives in showProduct, which chooses the edit screen.
            presenter.loadProduct(goodStockAdapter.getItem(position)!!.goodsId)
        }
        rvGoodList.adapter = goodStockAdapter
        // setEmptyView has to run before emptyView is read below; the empty view supplies the
        // add-product button shown when the list is empty.
        goodStockAdapter.setEmptyView(R.layout.layout_empty_for_goods, rvGoodList)

        val emptyView = goodStockAdapter.emptyView
        val btAddProduct = emptyView.findViewById<TextView>(R.id.btAddProduct)
        btAddProduct.setOnClick {
            startActivity<AddProductActivity>()
        }
        btAddNewGoods.setOnClick {
            startActivity<AddProductActivity>()
        }

        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            // Each change that leaves text in the box sends a new keyword query. Clearing the box
            // returns to page 1 of the current tab, but only once categories are known.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (s.length > 0) {
                        queryByKeyword(s.toString())
                    }
                }
                if ((s == null || s.length == 0) && categories.size > 0) {
                    val categoryId = categories[mTableLayout.currentTab].categoryId
                    loadCategoryProducts(categoryId)
                }
            }
        })
    }

    override fun showCategories(categoryList: List<CategoryInfo>) {
        // The spinner is stopped here because a refresh that starts with no categories ends in
        // this callback.
        refreshLayout.isRefreshing = false
        categories.clear()
        categories.addAll(categoryList)
        val entities = ArrayList<CustomTabEntity>()
        categories.forEach {
            entities.add(TableEntity(title = it.categoryName ?: ""))
        }
        // The "all" entry is inserted at index 0 of both lists only when the server returned at
        // least one category, which keeps the tabs and categories aligned.
        if (entities.size > 0) {
            entities.add(0, TableEntity(title = getString(R.string.all_m)))
            categories.add(0, CategoryInfo(getString(R.string.all_m), null))
            mTableLayout.setTabData(entities)
            // The saved tab is kept if it is still in range; for example, with 3 server categories
            // (4 tabs), a saved index of 5 falls back to tab 0.
            mTableLayout.currentTab = if (categories.size > selectedTabIndex) selectedTabIndex else 0
            if (categories.size > selectedTabIndex) {
                loadCategoryProducts(categories[selectedTabIndex].categoryId)
            } else if (categories.size > 0) {
                loadCategoryProducts(categories[0].categoryId)
            }
            mTableLayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    reloadCategoryProducts(categories[position].categoryId)
                }

                override fun onTabReselect(position: Int) {
                }
            })
            mTableLayout.visibility = View.VISIBLE
        } else {
            // With no categories, the tab bar is hidden and the list is emptied, which brings up
            // the empty view.
            goodStockAdapter.data.clear()
            goodStockAdapter.notifyDataSetChanged()
            mTableLayout.visibility = View.GONE
        }
    }

    override fun showProducts(productList: List<ProductInfo>) {
        // Stored for the load-more check in onLoadMoreRequested.
        rvGoodList.tag = productList.size
        refreshLayout.isRefreshing = false
        if (pageNo > 1) {
            goodStockAdapter.addData(productList)
            // loadMoreComplete is called only for appended pages; page 1 replaces the data through
            // setNewData.
            goodStockAdapter.loadMoreComplete()
        } else {
            goodStockAdapter.setNewData(productList)
        }
    }

    override fun onResume() {
        super.onResume()
        // The current tab is saved before loadCategories rebuilds the tabs, and showCategories
        // restores it.
        selectedTabIndex = mTableLayout.currentTab
        presenter.loadCategories()
    }

    override fun showProduct(productInfo: ProductInfo) {
        // Products whose productType is "temp" open AddTempleProductActivity, and all others open
        // AddProductActivity; both screens receive the product under KEY_PRODUCT.
        if (productInfo.productType == "temp") {
            startActivity<AddTempleProductActivity>("KEY_PRODUCT" to productInfo)
        } else {
            startActivity<AddProductActivity>("KEY_PRODUCT" to productInfo)
        }
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        // Only a page request is rolled back, not a failed category or product request.
        if (pageNo > 1 && goodStockAdapter.isLoading()) {
            // Undoing the increment made in triggerLoadMore makes the retry request the same page
            // again.
            pageNo--
            goodStockAdapter.loadMoreFail()
        }
    }
}

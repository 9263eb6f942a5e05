/*
 * Lets the user pick products into an in-memory cart, then check out, park the cart as a held
 * order, or hand it to cart and scan screens. Categories load first, and each category list that
 * arrives triggers a page-1 product load; search, pull-to-refresh and load-more reuse the shared
 * page counter. Every change to the cart goes through cartList, and updateCartSummary then
 * recomputes the badge and total. The goods rows are re-synced from cartList whenever the cart is
 * replaced, so each row count matches its cart entry.
 */
package com.valbetor.goodscenter.ui.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.base.MvpFragment
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.baselibrary.data.event.OrderFinishEvent
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.multspecselectview.OnSelectedListener
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.events.HungOrderEvent
import com.valbetor.goodscenter.data.events.ProductsNotifyEvent
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.factories.ProductSelectPresenter
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.ui.activity.AddProductActivity
import com.valbetor.goodscenter.ui.activity.CartActivity
import com.valbetor.goodscenter.ui.activity.ScanProductToCartActivity
import com.valbetor.goodscenter.ui.adapter.CategoryAdapter
import com.valbetor.goodscenter.ui.adapter.GoodsAdapter
import com.valbetor.goodscenter.view.SkuView
import com.valbetor.goodscenter.widgets.ChooseGoodSpecDialog
import kotlinx.android.synthetic.main.fragment_goods_list.*
import kotlinx.android.synthetic.main.layout_empty_for_goods.view.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.support.v4.toast
import q.rorbin.badgeview.QBadgeView
import java.util.Date

/**
 * 商品列表
 */
class ProductsListFragment:MvpFragment<ProductSelectPresenter>(),SkuView,View.OnClickListener {

    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var goodAdapter: GoodsAdapter
    private lateinit var mCartBdage: QBadgeView
    /**
     * Running total of selectNum times storePrice over cartList, rebuilt from zero by
     * updateCartSummary and stored with a held order.
     */
    private var orderAmount = 0.0
    private lateinit var chooseGoodSpecDialog:ChooseGoodSpecDialog
    /**
     * Set from the tapped goods row before loadSpecs is called, so the spec dialog callbacks
     * always have a product to read and fill in.
     */
    private lateinit var multiSpecProduct: ProductInfo
    /**
     * Page number starting at 1; search and reloads reset it, loadMoreGoods raises it, and
     * showError lowers it again when a load-more request fails.
     */
    private var page = 1
    /**
     * Cart entries are matched by skuId, and the code adds a new entry only when no entry with
     * that skuId exists.
     */
    private val cartList: MutableList<ProductInfo> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_list
    }

    override fun initData() {
        DaggerGoodsCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build().inject(this@ProductsListFragment)

        presenter.setView(this@ProductsListFragment)
    }

    override fun initListener() {
        //加载商品分类
        presenter.loadCategories()
        //监听事件
        observeEvents()
        //搜索商品监听
        etSearch.addTextChangedListener(object : NoOpTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!=null && s.isNotEmpty()){
                    // A non-empty query searches across all categories, and clearing the field
                    // returns to the selected category's first page.
                    this@ProductsListFragment.searchProducts(s.toString())
                }

                if(s==null || (s!=null && s.isEmpty())){
                    this@ProductsListFragment.reloadProductList()
                }
            }
        })
    }

    override fun initView() {
        //分类列表
        rvCategory.layoutManager = LinearLayoutManager(activity)
        categoryAdapter = CategoryAdapter()
        rvCategory.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            //设置选中的
            categoryAdapter.setSelectedPosition(position)
            //重新加载分类商品
            this.reloadProductListForce()
        })
        //商品列表
        rvGoods.layoutManager = LinearLayoutManager(activity)
        goodAdapter = GoodsAdapter()

        goodAdapter.setOnModifyProductListener(object :GoodsAdapter.GoodsModifyListener{
            // Example: a row for SKU A goes to 2 while not in the cart, so the row object itself
            // is added; if it later goes to 0 it is removed, and any other count is copied onto
            // the existing entry.
            override fun onProductModified(productInfo: ProductInfo) {
                //商品重新选择
                val findedProduct  = cartList.firstOrNull { item -> item.skuId == productInfo.skuId}
                //如果商品不在购物车列表中,购物车添加当前商品
                if(findedProduct==null && productInfo.selectNum>0){
                    cartList.add(productInfo)
                }else{
                    if(productInfo.selectNum==0){
                        //购买数量是0,则从购物车删除
                        findedProduct?.let { item ->  cartList.remove(item) }
                    }else{
                        findedProduct?.let { findedProduct.selectNum = productInfo.selectNum }
                    }
                }

                this@ProductsListFragment.updateCartSummary()
            }

        })
        // A child-view tap opens the spec flow, and the tapped row is kept so the dialog and later
        // SKU loads refer to it.
        goodAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            multiSpecProduct = goodAdapter.getItem(position)!!
            //加载商品规格
            presenter.loadSpecs(multiSpecProduct.productId)

        })

        //下拉刷新
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener {
            // If the categories never loaded, refreshing retries them, because products are
            // requested only for a selected category.
            if(categoryAdapter.itemCount==0){
                presenter.loadCategories()
            }else{
                this@ProductsListFragment.reloadProductList()
            }
        }
        //上拉加载
        goodAdapter.setLoadMoreView(SimpleLoadMoreView())
        goodAdapter.setOnLoadMoreListener( BaseQuickAdapter.RequestLoadMoreListener {
            // Load-more continues only when the last delivered page held exactly 20 items, as
            // showProducts records in the tag; any other size ends paging.
            if(rvGoods.tag == 20){
                this@ProductsListFragment.loadMoreGoods()
            }else{
                goodAdapter.loadMoreEnd()
            }
        },rvGoods)

        rvGoods.adapter = goodAdapter
        goodAdapter.setEmptyView(R.layout.layout_empty_for_goods,rvGoods)
        val emptyView: View = goodAdapter.emptyView
        emptyView.btAddProduct.setOnClick {
            startActivity<AddProductActivity>()
        }

        mCartBdage = QBadgeView(activity)
        //设置结账按钮点击监听
        btCheckOut.setOnClick(this@ProductsListFragment)
        //挂单
        btHungOrder.setOnClick(this)
        ivScan.setOnClick(this@ProductsListFragment)
        ivCart.setOnClick(this@ProductsListFragment)
        //灰度提示
        val isGrayProduct = PreferenceUtils.getBoolean("KEY_IS_GRAY")
        if(isGrayProduct){
            tvGrayTip.visibility = View.VISIBLE
        }
    }

    //显示商品规格
    override fun showProductSpecs(productSpecData: List<ProductSpecData>) {
        // Each change of spec selection asks the presenter for the matching SKU, which comes back
        // through showSku into this same dialog.
        chooseGoodSpecDialog = ChooseGoodSpecDialog(requireContext(), multiSpecProduct, productSpecData,
                object :OnSelectedListener{
                    override fun onSelectionChanged() {
                        //加载SKU
                        presenter.loadSku(multiSpecProduct.productId,chooseGoodSpecDialog.getSpecIds())
                    }
                })

        chooseGoodSpecDialog.setOnConfirmListener(object :ChooseGoodSpecDialog.OnSkuConfirmListener{
            override fun onConfirm(curProduct: SkuInfo?) {
                // Unlike row edits, a confirm adds to an existing count: an entry for SKU B
                // holding 1 plus a confirmed 2 becomes 3.
                if(curProduct != null && curProduct.selectedNum > 0){
                    //直接根据sku信息构造多规格商品信息
                    multiSpecProduct.buildSelfBySku(curProduct)
                    //商品重新选择
                    val findedProduct  = cartList.firstOrNull { item -> item.skuId == multiSpecProduct.skuId}
                    //如果商品不在购物车列表中,购物车添加当前商品
                    if(findedProduct==null){
                        //购物车列表中添加单规格
                        cartList.add(multiSpecProduct.clone())
                    }else{
                        //选择的数量累加
                        findedProduct.selectNum = findedProduct.selectNum+curProduct.selectedNum
                    }
                    //更新购物车
                    this@ProductsListFragment.updateCartSummary()
                }
            }

        })

        chooseGoodSpecDialog.show()
    }

    /**
     * 展示SKU
     */
    override fun showSku(skuInfo: SkuInfo) {
        //把sku信息交给规格弹框
        chooseGoodSpecDialog.showSku(skuInfo)
    }



    //商品变更，购物车显示刷新
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode,resultCode,intent)
        // Only resultCode 217 is handled, whatever the request code, and the returned list fully
        // replaces the cart.
        when(resultCode){
            217 ->{
                //清空购物车
                cartList.clear()
                //使用返回的购物车列表
                cartList.addAll(intent?.getSerializableExtra("KEY_CART_LIST2") as List<ProductInfo>)
                //更新购物车
                updateCartSummary()
                // Zero every count first, then copy counts only for SKUs still in the cart.
                // Without this, removed items would keep their old count.
                for(item in goodAdapter.data){
                    item.selectNum = 0
                    val findedItem = cartList.firstOrNull { it -> it.skuId == item.skuId }
                    if(findedItem!=null){
                        item.selectNum = findedItem.selectNum
                    }
                }
                //重新同步商品列表的选择数量
                goodAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View?) {
        when(v?.id){
            //结账
            btCheckOut.id -> {
                //提交核对订单
                if(cartList.size == 0){
                    // Checkout and holding an order both stop with a toast when the cart is empty.
                    toast(getString(R.string.carts_is_null))
                    return
                }

                //数据上报
                DataReportUtils.getInstanceLazy().logEvent("Click_tobill")

                //构建订单提交
                ARouter.getInstance().build("/orderCenter/confirmOrder").withObject("KEY_CART_LIST",cartList).navigation()
            }
            //挂单
            btHungOrder.id -> {
                // Holding an order is confirmed through a dialog first, and the cart is saved only
                // from its confirm callback.
                if(cartList.size == 0){
                    toast(getString(R.string.carts_is_null))
                    return
                }

                //确认弹框
                SimpleDialog.Builder(requireContext(),2).setMsg(getString(R.string.sure_hung_order))
                        .setConfirmListener(object : SimpleDialog.OnConfirmListener{
                            override fun onConfirm(inputStr: String) {
                                this@ProductsListFragment.submitHungOrder()
                            }
                        }).build().show()
            }
                    //购物车
            ivCart.id ->{
                //带上购物车列表
                this@ProductsListFragment.startActivityForResult<CartActivity>(116, "KEY_CART_LIST" to cartList)
            }
                    //扫码
            ivScan.id ->{
                this@ProductsListFragment.startActivityForResult<ScanProductToCartActivity>(116, "KEY_CART_LIST" to cartList)
            }
            else ->{

            }
        }
    }

    private fun submitHungOrder() {
        //数据上报
        DataReportUtils.getInstanceLazy().logEvent("Click_pendorder")

        // The held order takes the current cartList and the orderAmount that updateCartSummary
        // last computed, then the cart is reset and other listeners are told through
        // HungOrderEvent.
        val hungOrderBean = HungOrderBean()
        hungOrderBean.createTime = DateUtils.formatDate(Date())
        hungOrderBean.goodList = cartList
        hungOrderBean.orderAmount = orderAmount
        //保存数据库
        RoomDbManager.INSTANCE.saveHungOrder(hungOrderBean)
        //重设购物车
        this@ProductsListFragment.resetCartData()
        //通知挂单更新
        Bus.send(HungOrderEvent())
        Toast.makeText(requireActivity(),getString(R.string.hung_order_success), Toast.LENGTH_SHORT).show()
    }

    private fun loadMoreGoods() {
        // The next page keeps the current query, and the category id is sent as null while a
        // keyword is present, matching the request that searchProducts built.
        page++
        val keyword = etSearch.text.toString()
        presenter.loadProducts(ProductListReq(if(keyword.isNotEmpty()) null else categoryAdapter.getSelectedCategoryId(), keyword, page, "on"))
    }

    private fun observeEvents() {
        //事件订阅
        Bus.observe<OrderFinishEvent>().subscribe { resetCartData() }.registerInBus(this)
        //商品变更通知
        Bus.observe<ProductsNotifyEvent>().subscribe { 
            //清空分类选中
            categoryAdapter.clearSelection()
            // The reloaded categories reach showCategories, which then reloads products, so a
            // product change refreshes both lists.
            presenter.loadCategories()
        }.registerInBus(this)

        //挂单信息接收
        Bus.observe<HungOrderBean>().subscribe {
            // A restored held order replaces the cart, then each visible row is zeroed and given
            // the count of its matching SKU, so rows left out of the order show 0.
            cartList.clear()
            cartList.addAll(it.goodList)
            //更新购物车
            updateCartSummary()

            //重新商品列表
            for(item in goodAdapter.data){
                //重置已选择数量
                item.selectNum = 0
                val findedItem = cartList.firstOrNull { it -> it.skuId == item.skuId }
                if(findedItem!=null){
                    item.selectNum = findedItem.selectNum
                }
            }
            //刷新界面
            goodAdapter.notifyDataSetChanged()
        }.registerInBus(this)

    }

    //恢复购物车
    private fun resetCartData(){
        // The cart is emptied and the badge hidden directly, without updateCartSummary, and the
        // product list is reloaded from page 1.
        cartList.clear()
        mCartBdage.visibility = View.GONE
        tvOrderAmount.text = "${getString(R.string.money_unit1)}"

        //重新加载商品列表
        this@ProductsListFragment.reloadProductList()
    }

    //更新购物车相关内容
    private fun updateCartSummary() {
        //购物车角标数量
        val totalNum = cartList.sumBy { it.selectNum }

        //清空营收
        orderAmount = 0.0
        // Example: entries 2 × 50.0 and 1 × 30.0 give totalNum 3 and orderAmount 130.0.
        cartList.forEach { orderAmount += it.selectNum * it.storePrice }
        tvOrderAmount.text = "${formatNtdRounded(orderAmount)}"

        //数量为0，关闭角标
        if(totalNum<=0){
            // An empty or all-zero cart hides the badge and skips its styling.
            mCartBdage.visibility = View.GONE
            return
        }

        mCartBdage.visibility = View.VISIBLE
        // The badge is styled and bound to ivCart each time, and its number is the total quantity,
        // not the count of distinct SKUs.
        mCartBdage
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setGravityOffset(0f, -1f, true)
                .setBadgeTextSize(13f, true)
                .setBadgePadding(2f, true)
                .stroke(ContextCompat.getColor(requireContext(), R.color.common_white), 1f, false)
                .bindTarget(ivCart)
                .setBadgeNumber(totalNum)
    }

    //搜索商品
    private fun searchProducts(keyword:String){
        page = 1//重置
        presenter.loadProducts(ProductListReq(null, keyword, page, "on"))
    }

    /**
     * 商品列表
     */
    private fun reloadProductList(){
        page = 1//重置
        // Sends an empty keyword with the selected category and goes through loadProducts.
        presenter.loadProducts(ProductListReq(categoryAdapter.getSelectedCategoryId(), "", page, "on"))
    }

    /**
     * 加载商品刷新
     */
    private fun reloadProductListForce(){
        page = 1//重置
        // Used for category taps, and unlike reloadProductList it goes through reloadProducts.
        presenter.reloadProducts(ProductListReq(categoryAdapter.getSelectedCategoryId(), "", page, "on"))
    }

    /**
     * 分类
     */
    override fun showCategories(categoryList: List<CategoryInfo>) {
        refreshLayout.isRefreshing = false
        // With no categories the goods list is cleared, leaving the empty layout with its
        // add-product button.
        categoryAdapter.setNewData(categoryList)
        //加载商品
        if(categoryList.isNotEmpty()){
            this@ProductsListFragment.reloadProductList()
        }else{
            goodAdapter.setNewData(null)
        }
    }

    /**
     * 商品列表
     */
    override fun showProducts(productList: List<ProductInfo>) {
        // The size of the latest page is kept in the tag for the load-more listener to test.
        rvGoods.tag = productList.size
        refreshLayout.isRefreshing = false
        //列表展示
        if(cartList.size>0){
            // Rows already in the cart get their cart count before display; other rows keep the
            // count they arrived with.
            for(item in productList){
                val findedItem = cartList.firstOrNull { it -> it.skuId == item.skuId }
                if(findedItem!=null){
                    item.selectNum = findedItem.selectNum
                }
            }
        }

        //显示
        if(page>1){
            // After page 1 results are appended and the load-more spinner is closed, otherwise the
            // list is replaced.
            goodAdapter.loadMoreComplete()
            goodAdapter.addData(productList)
        }else{
            goodAdapter.setNewData(productList)
        }
    }

    override fun onDestroy() {
        Bus.unregister(this@ProductsListFragment)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        //数据上报
        DataReportUtils.getInstanceLazy().reportScreen(requireActivity(),"Scan_choosegoods")
    }

    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        // Only a page request is rolled back, not a failed category, spec or sku request.
        if (page > 1 && goodAdapter.isLoading()) {
            // Stepping the page back lets the next load-more ask for the same page again.
            page--
            goodAdapter.loadMoreFail()
        }
    }
}

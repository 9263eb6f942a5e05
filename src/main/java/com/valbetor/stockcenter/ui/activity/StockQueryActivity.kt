/*
 * Searches product stock page by page and opens the detail of a tapped product. Start-up, every
 * change to the search box and pull-to-refresh all call queryFirstPage, which resets pageNum to 1
 * and stores keyWord. Load-more calls queryNextPage, which increments pageNum and reuses keyWord.
 * StockPresenter answers through showStockList, showProductDetail or showError. showStockList
 * stores the size of the returned page in the RecyclerView tag, and the load-more listener reads
 * that tag to decide whether to ask for another page.
 */
package com.valbetor.stockcenter.ui.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.stockcenter.R
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import com.valbetor.stockcenter.data.protocol.StockQueryReq
import com.valbetor.stockcenter.di.component.DaggerStockCenterComponent
import com.valbetor.stockcenter.module.StockServiceModule
import com.valbetor.stockcenter.presenter.StockPresenter
import com.valbetor.stockcenter.contract.StockView
import com.valbetor.stockcenter.ui.adapters.StockQueryAdapter
import org.jetbrains.anko.startActivity

class StockQueryActivity : BaseMvpActivity<StockPresenter>(),StockView {

    private lateinit var stockQueryAdapter: StockQueryAdapter

    //当前页码
    private var pageNum = 1

    //当前搜索词，下一页沿用
    private var keyWord: String? = null

    override fun getLayoutId(): Int = R.layout.activity_stock_query

    /**
     * Injection runs first so that presenter is assigned before setView is called on it.
     */
    override fun initParams() {
        DaggerStockCenterComponent.builder().baseComponent(activityComponent)
            .moduleRef(StockServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        //绑定搜索框
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :NoOpTextWatcher(){
            // Exactly one of the two checks passes: non-empty text searches for that text, and
            // cleared or null text queries page 1 with a null keyword.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true){
                    queryFirstPage(s.toString())
                }
                if (s?.isNotEmpty() != true){
                    queryFirstPage(null)
                }
            }
        })
        queryFirstPage(null)
    }

    override fun initView() {
        //实现沉浸式效果
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        findViewById<RecyclerView>(R.id.rvGoods).layoutManager = LinearLayoutManager(this)
        stockQueryAdapter = StockQueryAdapter()
        // A missing item sends an empty productId. The result comes back through
        // showProductDetail.
        stockQueryAdapter.setOnItemClickListener { _, _, position ->
            presenter.loadProductDetail(stockQueryAdapter.getItem(position)?.productId ?: "")
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.colorAccent)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { queryFirstPage(keyWord) }
        stockQueryAdapter.setLoadMoreView(SimpleLoadMoreView())
        stockQueryAdapter.setOnLoadMoreListener({
            // A page of exactly 20 items is taken to mean more may follow, so the next page is
            // requested; a page of 7 items ends load-more. Before any response the tag is null, so
            // load-more ends as well.
            if (findViewById<RecyclerView>(R.id.rvGoods).tag == 20)
                queryNextPage(keyWord)
            else
                stockQueryAdapter.loadMoreEnd()
        }, findViewById(R.id.rvGoods))
        findViewById<RecyclerView>(R.id.rvGoods).adapter = stockQueryAdapter
    }


    /***
     * 查询下一页
     * */
    private fun queryNextPage(queryParam:String?){
        // Incremented before the request so that StockQueryReq carries the new page number;
        // showError undoes this if the request fails.
        pageNum++
        presenter.queryStock(StockQueryReq(queryParam,pageNum))
    }

    //查询第一页
    private fun queryFirstPage(queryParam:String?){
        //重置页码
        pageNum = 1
        // Kept so that refresh and later pages repeat the same search.
        keyWord = queryParam
        presenter.queryStock(StockQueryReq(queryParam,pageNum))
    }

    override fun showStockList(stockProductData: StockProductData) {
        // Records the size of this page for the load-more check in initView.
        findViewById<RecyclerView>(R.id.rvGoods).tag = stockProductData.list.size
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // pageNum shows which request this response answers: 1 replaces the list for a new search,
        // and more than 1 appends a loaded page.
        if (pageNum>1){
            stockQueryAdapter.addData(stockProductData.list)
            stockQueryAdapter.loadMoreComplete()
        }else{
            stockQueryAdapter.setNewData(stockProductData.list)
        }
        //更新数据
        findViewById<TextView>(R.id.tvStockTotalCount).text = "${stockProductData.total}"
        findViewById<TextView>(R.id.tvProductTypeCount).text = "${stockProductData.size}"
    }

    override fun showProductDetail(productStockDetailInfo: ProductStockDetailInfo) {
        // Passes the detail under the key that StockDetailActivity reads in bindProductDetail.
        startActivity<StockDetailActivity>("KEY_PRODUCT" to productStockDetailInfo)
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        // Only a page request is rolled back, not a failed detail request.
        if (pageNum > 1 && stockQueryAdapter.isLoading()) {
            pageNum--
            stockQueryAdapter.loadMoreFail()
        }
    }

}

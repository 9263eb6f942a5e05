/*
 * Shows a paged list of after-sale orders of one type in a pull-to-refresh RecyclerView. The type
 * comes in through the newInstance arguments. initView wires up the adapter, and each onResume
 * reloads page 1 through the presenter, which answers through showAfterSaleList or showError. Two
 * values are shared state: the page counter, and the size of the last result, which is kept in
 * rvOrderList.tag. The load-more listener reads the tag to decide whether to ask for another page,
 * and showAfterSaleList uses the page to replace or append rows. initData must run before any
 * load, so that mPresenter is injected and bound to this view.
 */
package com.valbetor.ordercenter.orderlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.valbetor.baselibrary.base.MvpFragment
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.QueryAfterSaleOrderReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.AfterSaleOrderListPresenter
import com.valbetor.ordercenter.presenter.view.AfterSaleListView
import com.valbetor.ordercenter.ui.activity.AfterSaleOrderDetailActivity
import com.valbetor.ordercenter.ui.adapter.AfterSaleOrderListAdapter
import kotlinx.android.synthetic.main.fragment_net_order_list.*
import org.jetbrains.anko.startActivity

class AfterSaleOrderListFragment: MvpFragment<AfterSaleOrderListPresenter>(), AfterSaleListView {
    companion object Factory {
        /**
         * Stores the type under KEY_ORDER_TYPE, which initView reads back into orderType before
         * any request is built.
         */
        fun newInstance(type: String): AfterSaleOrderListFragment {
            val fragment = AfterSaleOrderListFragment()
            val bundle = Bundle()
            bundle.putString("KEY_ORDER_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var orderType: String = ""
    private lateinit var afterSaleOrderListAdapter: AfterSaleOrderListAdapter
    //当前页数
    private var page: Int = 1

    /**
     * Injection sets mPresenter, so this must run before setView and before onResume starts the
     * first load.
     */
    override fun initData() {
        OrderCenterComponent
                .builder()
                .setOrderModule(OrderServiceModule())
                .setAppComponent(activityComponent)
                .build()
                .injectOrderFragment(this)

        mPresenter.setView(this)
    }

    override fun initView() {
        arguments?.let {
            orderType = it.getString("KEY_ORDER_TYPE")
        }
        rvOrderList.layoutManager = LinearLayoutManager(activity)
        afterSaleOrderListAdapter = AfterSaleOrderListAdapter()
        afterSaleOrderListAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val info = afterSaleOrderListAdapter.getItem(i)
            // A missing item gives an empty id rather than a crash, and the detail screen receives
            // it under KEY_ORDER_ID.
            val orderId = info?.returnNo ?: ""
            requireActivity().startActivity<AfterSaleOrderDetailActivity>("KEY_ORDER_ID" to orderId)
        }
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener{
            // Pull-to-refresh restarts at page 1 but passes false, so it calls
            // queryAfterSaleOrders instead of the refreshAfterSaleOrders call that onResume makes.
            loadData(false)
        }
        afterSaleOrderListAdapter.setLoadMoreView(SimpleLoadMoreView())
        afterSaleOrderListAdapter.setOnLoadMoreListener({
            //判断请求的条数，如果请求到的条数等于设置的条数，则认为还有下一页，可以继续加载
            if (rvOrderList.tag == 20) {
                loadNextPage()
            } else {
                afterSaleOrderListAdapter.loadMoreEnd()
            }
        }, rvOrderList)
        rvOrderList.adapter = afterSaleOrderListAdapter
        afterSaleOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrderList)
    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_net_order_list

    override fun onResume() {
        super.onResume()
        loadData(true)
    }

    override fun showAfterSaleList(orderList: List<AfterSaleOrderInfo>) {
        // The tag holds the size of this result for the load-more check. For example, 20 rows lets
        // the next scroll ask for page 2, while 13 rows makes it call loadMoreEnd.
        rvOrderList.tag = orderList.size
        refreshLayout.isRefreshing = false
        // Page 1 replaces the whole list, which also drops rows left from earlier pages after a
        // refresh. Later pages append and release the load-more row.
        if(page > 1) {
            afterSaleOrderListAdapter.addData(orderList)
            afterSaleOrderListAdapter.loadMoreComplete()
        } else {
            afterSaleOrderListAdapter.setNewData(orderList)
        }
    }

    private fun loadNextPage() {
        // The counter moves before the request, so showAfterSaleList sees page > 1 and appends. If
        // the request fails, showError steps it back.
        page ++
        val req = QueryAfterSaleOrderReq(orderType, null, page)
        mPresenter.queryAfterSaleOrders(req)
    }

    private fun loadData(showLoading: Boolean) {
        page = 1
        val req = QueryAfterSaleOrderReq(orderType, null, page)
        if(showLoading) {
            mPresenter.refreshAfterSaleOrders(req)
        } else {
            mPresenter.queryAfterSaleOrders(req)
        }
    }

    /**
     * A failed next page rolls the page back and marks the load-more row failed, so tapping it
     * asks for that page again.
     */
    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        if (page > 1) {
            page--
            afterSaleOrderListAdapter.loadMoreFail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

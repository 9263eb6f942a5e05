/*
 * Shows a paged list of orders of one type and lets the user check logistics or act on an order
 * from each row. Loading follows a page-and-tag scheme: onResume and pull-to-refresh reset to page
 * 1, the load-more listener asks for the next page while the last result held 20 rows, and
 * showOrderList replaces or appends rows. Row buttons call the presenter, whose answers come back
 * through showLogisticsList, showOrderDetail and showNoOrders. In the unsend list the action
 * button first loads the order detail, then either confirms a store pickup in a dialog or opens
 * the product chooser.
 */
package com.valbetor.ordercenter.orderlist

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.valbetor.baselibrary.base.MvpFragment
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.OrderListPresenter
import com.valbetor.ordercenter.presenter.view.OrderListView
import com.valbetor.ordercenter.ui.activity.ChooseProductToSendActivity
import com.valbetor.ordercenter.ui.activity.LogisticDetailActivity
import com.valbetor.ordercenter.ui.activity.LogisticsListActivity
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity
import com.valbetor.ordercenter.ui.adapter.NetOrderListAdapter
import kotlinx.android.synthetic.main.fragment_net_order_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class NetOrderListFragment: MvpFragment<OrderListPresenter>(), OrderListView {
    companion object Factory {
        fun newInstance(type: String): NetOrderListFragment {
            val fragment = NetOrderListFragment()
            val bundle = Bundle()
            bundle.putString("KEY_ORDER_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var orderType: String = ""
    private lateinit var netOrderListAdapter: NetOrderListAdapter
    //当前页数
    private var page: Int = 1

    /**
     * Uses injectServiceFragment. It must run before any load so that mPresenter exists and is
     * bound to this view.
     */
    override fun initData() {
        OrderCenterComponent
                .builder()
                .setOrderModule(OrderServiceModule())
                .setAppComponent(activityComponent)
                .build()
                .injectServiceFragment(this)

        mPresenter.setView(this)
    }

    override fun initView() {
        arguments?.let {
            orderType = it.getString("KEY_ORDER_TYPE")
        }
        rvOrderList.layoutManager = LinearLayoutManager(activity)
        netOrderListAdapter = NetOrderListAdapter()
        netOrderListAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val info = netOrderListAdapter.getItem(i)
            val orderId = info?.orderNo ?: ""
            requireActivity().startActivity<OrderDetailActivity>("KEY_ORDER_ID" to orderId)
        }
        netOrderListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.btCheckFlow -> {
                    val info = netOrderListAdapter.getItem(position)
                    mPresenter.loadLogistics(info!!.orderNo)
                }

                R.id.btAction -> {
                    // In the unsend list the action needs the full order detail first, which
                    // arrives in showOrderDetail. In any other list it opens the order detail
                    // screen, the same as tapping the row.
                    if(orderType == "unsend") {
                        val info = netOrderListAdapter.getItem(position)
                        mPresenter.loadOrderDetail(info!!.orderNo)
                    } else {
                        val info = netOrderListAdapter.getItem(position)
                        val orderId = info?.orderNo ?: ""
                        requireActivity().startActivity<OrderDetailActivity>("KEY_ORDER_ID" to orderId)
                    }
                }
            }
        }
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener{
            // Passes false, so pull-to-refresh takes the queryOrders path instead of the
            // refreshOrders path used on resume.
            loadData(false)
        }
        netOrderListAdapter.setLoadMoreView(SimpleLoadMoreView())
        netOrderListAdapter.setOnLoadMoreListener({
            //判断请求的条数，如果请求到的条数等于设置的条数，则认为还有下一页，可以继续加载
            if (rvOrderList.tag == 20) {
                loadNextPage()
            } else {
                netOrderListAdapter.loadMoreEnd()
            }
        }, rvOrderList)
        rvOrderList.adapter = netOrderListAdapter
        netOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrderList)
    }

    override fun initListener() {

    }



    override fun getLayoutId(): Int = R.layout.fragment_net_order_list

    override fun onResume() {
        super.onResume()
        Log.d("=========", orderType)
        // Reloads from page 1 on every resume, so the list is fetched again after returning from
        // the detail, shipping or logistics screens.
        loadData(true)
    }

    override fun showOrderList(orderList: List<OrderInfo>) {
        // The tag keeps this result's row count for the load-more listener: 20 rows allows another
        // page, and fewer ends loading.
        rvOrderList.tag = orderList.size
        refreshLayout.isRefreshing = false
        if(page > 1) {
            netOrderListAdapter.addData(orderList)
            netOrderListAdapter.loadMoreComplete()
        } else {
            netOrderListAdapter.setNewData(orderList)
        }
    }

    private fun loadNextPage() {
        // Incremented before the request so that showOrderList appends. showError steps it back if
        // the page fails.
        page ++
        val req = QueryOrderListReq(orderType, null, page)
        mPresenter.queryOrders(req)
    }

    private fun loadData(showLoading: Boolean) {
        page = 1
        val req = QueryOrderListReq(orderType, null, page)
        if(showLoading) {
            mPresenter.refreshOrders(req)
        } else {
            mPresenter.queryOrders(req)
        }
    }

    // Joins the detail ids of all products in the order, comma separated
    private fun joinDetailIds(info: OrderDetailInfo): String {
        val builder = StringBuilder()
        info.orderDetailBos.forEach {
            // Each id gets a leading comma and the first character is cut afterwards. For example,
            // ids 3 and 7 build ",3,7", which becomes "3,7".
            builder.append(",${it.detailId}")
        }
        return builder.toString().substring(1)
    }

    override fun showOrderDetail(orderInfo: OrderDetailInfo) {
        // A toStore order is not shipped: once the user confirms, every product in it is sent in
        // one request with sendWay set to none. Other orders open the product chooser with the
        // product list and the buyer.
        if (orderInfo.orderExpress == "toStore") {
            TitleMsgDialog.Builder(requireActivity()).apply {
                setTitle(getString(R.string.ready_goods_complete))
                setMsg(getString(R.string.click_confirm_wait_take))
                setListener(object : TitleMsgDialog.OnConfirmListener {
                    override fun onConfirm() {
                        val req = SendProductReq(joinDetailIds(orderInfo), orderInfo.orderId).apply {
                            sendWay = "none"
                        }
                        mPresenter.sendProducts(req)
                    }
                })
            }.build().show()
        } else {
            requireActivity().startActivity<ChooseProductToSendActivity>("KEY_CART_LIST" to orderInfo.orderDetailBos,
                    "KEY_BUYER" to orderInfo.orderBuyerVo)
        }
    }

    override fun showLogisticsList(logisticsList: List<LogisticsInfo>) {
        if(logisticsList.isNotEmpty()) {
            // One logistics record opens its detail directly, several open a list to choose from,
            // and none shows a toast.
            if(logisticsList.size == 1) {
                requireActivity().startActivity<LogisticDetailActivity>("KEY_LOGISTIC_INFO" to logisticsList[0])
            } else {
                requireActivity().startActivity<LogisticsListActivity>("KEY_LOGISTIC" to logisticsList)
            }
        } else {
            requireActivity().toast(getString(R.string.logistic_is_empty))
        }
    }

    override fun showNoOrders() {
        // Toasts the remind_success text and reloads page 1 through refreshOrders, so the list is
        // replaced with fresh data.
        requireActivity().toast(getString(R.string.remind_success))
        loadData(true)
    }

    /**
     * A failed next page rolls the page back and marks the load-more row failed, so tapping it
     * asks for that page again.
     */
    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        // Only a page request is rolled back, not a failed detail request.
        if (page > 1 && netOrderListAdapter.isLoading()) {
            page--
            netOrderListAdapter.loadMoreFail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

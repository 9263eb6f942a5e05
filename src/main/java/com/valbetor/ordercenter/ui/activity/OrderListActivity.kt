/*
 * Shows one of four order lists on a single screen, chosen by orderType. Store orders (0) and link
 * orders (3) share one swipe-refresh RecyclerView, with one adapter for each type. Types 1 and 2
 * show a tab strip over a ViewPager of fragments. The type comes from the launch intent, then from
 * the title's drop-down popup, and every change goes through showOrderType. That sets the views,
 * the title and the search key, and starts a first-page query. The presenter answers through
 * showOrderList, showLinkOrderList or showError, which all read the shared pageNum to decide
 * whether to replace, append or roll back a page.
 */
package com.valbetor.ordercenter.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.events.ReturnSuccessEvent
import com.valbetor.ordercenter.data.events.SendSuccessEvent
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.OrderListPresenter2
import com.valbetor.ordercenter.presenter.view.LinkOrderListView
import com.valbetor.ordercenter.ui.adapter.ApplyTabPagerAdapter
import com.valbetor.ordercenter.ui.adapter.DeliveryTabPagerAdapter
import com.valbetor.ordercenter.ui.adapter.LinkOrderListAdapter
import com.valbetor.ordercenter.ui.adapter.OrderListAdapter
import com.valbetor.ordercenter.widgets.OrderTypePopuView
import kotlinx.android.synthetic.main.activity_order_list.*
import org.jetbrains.anko.startActivity

class OrderListActivity : BaseMvpActivity<OrderListPresenter2>(), LinkOrderListView{
    private var orderType:Int = 0 /**0-店面；1-网上*/
    /**
     * Key passed to SearchOrderActivity so the search matches the current type; it stays empty
     * until showOrderType has run once.
     */
    private var orderTypeKey = ""
    private lateinit var orderTypePopuView: OrderTypePopuView
    private lateinit var orderListAdapter: OrderListAdapter
    private lateinit var linkOrderListAdapter: LinkOrderListAdapter
    /**
     * Page last requested: 1 means the next result replaces the list, and anything higher means it
     * is appended. queryOrders resets it, loadNextPage raises it and showError lowers it after a
     * failed append.
     */
    private var pageNum=1
    override fun getLayoutId() = R.layout.activity_order_list

    override fun initParams() {
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectOrderList(this)
        presenter.setView(this)
    }

    private fun showOrderType() {
        // Types 0 and 3 use the refreshable list, and types 1 and 2 use the pager and tabs; any
        // other value hides all three.
        refreshLayout.visibility = if (orderType == 0||orderType==3) View.VISIBLE else View.GONE
        mViewPage.visibility = if (orderType == 1 || orderType == 2) View.VISIBLE else View.GONE
        mTableLayout.visibility = if (orderType == 1 || orderType == 2) View.VISIBLE else View.GONE
        when (orderType) {
            0 -> {
                rvOrderList.adapter = orderListAdapter
                mTitleTv.text = getString(R.string.shop_orders)
                queryOrders(true)
                orderTypeKey="store"
            }
            1 -> {//网上订单，嵌入Fragment
                mTitleTv.text = getString(R.string.net_orders)
                // The pager keeps each type's fragments under its own ids (ApplyTabPagerAdapter
                // numbers its tabs past these), so switching between types 1 and 2 shows the chosen
                // type's lists.
                mViewPage.removeAllViews()
                mViewPage.adapter = DeliveryTabPagerAdapter(supportFragmentManager, resources.getStringArray(R.array.netOrderStatus))
                mTableLayout.setViewPager(mViewPage)
                // Every time type 1 is chosen, the tabs start again on the first one.
                mTableLayout.setCurrentTab(0)
                mTableLayout.notifyDataSetChanged()
                orderTypeKey="website"
            }
            2 -> { //售后订单
                mTitleTv.text = getString(R.string.after_sale_orders)
                mViewPage.removeAllViews()
                mViewPage.adapter = ApplyTabPagerAdapter(supportFragmentManager, resources.getStringArray(R.array.afterSaleOrderStatus))
                mTableLayout.setViewPager(mViewPage)
                mTableLayout.setCurrentTab(0)
                mTableLayout.notifyDataSetChanged()
                orderTypeKey="afterSale"
            }
            3 -> {//联名订单
                rvOrderList.adapter = linkOrderListAdapter
                mTitleTv.text = getString(R.string.link_order)
                queryOrders(true)
                orderTypeKey="linkOrder"
            }
        }
    }

    override fun initData() {
        showOrderType()

        // After a send succeeds, jumps the tab strip to index 1; registerInBus registers the
        // subscription under this activity.
        Bus.observe<SendSuccessEvent>().subscribe {
            mTableLayout.setCurrentTab(1)
            mTableLayout.notifyDataSetChanged()
        }.registerInBus(this)

        // Same handling for a return, which jumps to index 2.
        Bus.observe<ReturnSuccessEvent>().subscribe {
            mTableLayout.setCurrentTab(2)
            mTableLayout.notifyDataSetChanged()
        }.registerInBus(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        if (intent.hasExtra("KEY_SHOW_NET_ORDER"))
            orderType = intent.getIntExtra("KEY_SHOW_NET_ORDER", 0)

        // These checks run after the extra is read, so either launch action overrides the
        // KEY_SHOW_NET_ORDER value: the first action opens type 1 and the second opens type 2.
        if (intent.action != null && intent.action == "clickaction.eshop.orderlist") {// 启动网上订单
            orderType = 1
        } else if (intent.action != null && intent.action == "clickaction.aftersale.orderlist") {// 启动售后订单
            orderType = 2
        }

        rvOrderList.layoutManager = LinearLayoutManager(this)
        orderListAdapter = OrderListAdapter()
        // Opens the detail screen with the row's orderNo, or with an empty id if the row is null.
        orderListAdapter.setOnItemClickListener{ _, _, position ->
            val orderId = orderListAdapter.getItem(position)?.orderNo ?: ""
            startActivity<OrderDetailActivity>("KEY_ORDER_ID" to orderId)
        }

        linkOrderListAdapter = LinkOrderListAdapter()
        linkOrderListAdapter.setOnItemClickListener{ _, _, position ->
            val txnNo = linkOrderListAdapter.getItem(position)?.txnNo ?: ""
            startActivity<LinkOrderDetailActivity>("KEY_ORDER_ID" to txnNo)
        }

        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener { queryOrders(false) }

        orderListAdapter.setLoadMoreView(SimpleLoadMoreView())
        orderListAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // rvOrderList.tag holds the size of the last page received, and exactly 20 rows counts
            // as a full page with more to come. For example, 20 rows fetches page 2, while 13 rows
            // ends loading.
            if (rvOrderList.tag == 20) {//表示还有更多数据
               loadNextPage()
            } else {
                orderListAdapter.loadMoreEnd()
            }
        }, rvOrderList)
        orderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrderList)

        linkOrderListAdapter.setLoadMoreView(SimpleLoadMoreView())
        // Same rule as the store-order listener; both adapters read the same tag because they
        // share rvOrderList.
        linkOrderListAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (rvOrderList.tag == 20) {//表示还有更多数据
                loadNextPage()
            } else {
                linkOrderListAdapter.loadMoreEnd()
            }
        }, rvOrderList)
        linkOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrderList)

        orderTypePopuView = OrderTypePopuView(this)
        orderTypePopuView.setOnclickItemListener(object : OrderTypePopuView.OrderTypeListener {
            override fun onItemSelected(type: Int) {
                orderType = type
                showOrderType()
            }
        })

        mLeftIv.setOnClick {
            finish()
        }

        mTitleTv.setOnClick {
            if (orderTypePopuView.isShowing) {
                orderTypePopuView.dismiss()
            } else {
                // setCompoundDrawables draws with the drawable's own bounds, so these are set to
                // its minimum size first; the up arrow marks the popup as open.
                val drawable = getDrawable(R.mipmap.wang_up)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mTitleTv.setCompoundDrawables(null, null, drawable, null)
                orderTypePopuView.showAsDropDown(headerBar)
            }
        }

        // Restores the down arrow however the popup closes, including when the title toggle closes
        // it.
        orderTypePopuView.setOnDismissListener {
            val drawable = getDrawable(R.mipmap.wang_x)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mTitleTv.setCompoundDrawables(null,null,drawable,null)
        }
        mRightIv.setOnClick {
            startActivity<SearchOrderActivity>("KEY_ORDER_TYPE" to orderTypeKey)
        }
    }

    override fun showLinkOrderList(linkOrderList: List<LinkOrderInfo>) {
        // Stores the page size for the load-more check before the list is updated.
        rvOrderList.tag = linkOrderList.size
        refreshLayout.isRefreshing = false
        // After the first page, rows are appended and the load-more footer is reset; page 1
        // replaces everything.
        if (pageNum > 1) {
            linkOrderListAdapter.addData(linkOrderList)
            linkOrderListAdapter.loadMoreComplete()
        } else {
            linkOrderListAdapter.setNewData(linkOrderList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only store orders are queried again each time the screen comes back to the front.
        if(orderType==0)
            showOrderType()
    }

    private fun queryOrders(isRefresh:Boolean){
        // Always restarts at page 1. isRefresh picks the presenter's refresh call, which
        // showOrderType uses, over the load call that swipe-to-refresh uses.
        pageNum = 1
        when(orderType){
            0 -> {
                if(isRefresh)
                    // For store orders the page number goes in the request's second argument; link
                    // orders put it in the first.
                    presenter.refreshOrders(QueryOrderListReq(null, pageNum))
                else
                    presenter.loadOrders(QueryOrderListReq(null, pageNum))
            }
            3 -> {
                if(isRefresh)
                    presenter.refreshLinkOrders(QueryOrderListReq(pageNum, null))
                else
                    presenter.loadLinkOrders(QueryOrderListReq(pageNum, null))
            }

        }
    }

    private fun loadNextPage(){
        // Raised before the request so the response handlers see pageNum > 1 and append; types 1
        // and 2 only get the increment.
        pageNum++
        when(orderType){
            0 -> presenter.loadOrders(QueryOrderListReq(null, pageNum))
            3 -> presenter.loadLinkOrders(QueryOrderListReq(pageNum, null))

        }
    }

    override fun showOrderList(orderList: List<OrderInfo>) {
        rvOrderList.tag = orderList.size
        refreshLayout.isRefreshing = false
        if (pageNum > 1) {
            orderListAdapter.addData(orderList)
            orderListAdapter.loadMoreComplete()
        } else {
            orderListAdapter.setNewData(orderList)
        }
    }

    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        refreshLayout.isRefreshing = false
        // A failed first page only stops the spinner. A failed later page steps pageNum back so
        // the next load-more asks for the same page again; for example, a failure on page 3 leaves
        // pageNum at 2.
        if (pageNum > 1) {
            pageNum--
            if (orderType == 3) linkOrderListAdapter.loadMoreFail() else orderListAdapter.loadMoreFail()
        }
    }

}

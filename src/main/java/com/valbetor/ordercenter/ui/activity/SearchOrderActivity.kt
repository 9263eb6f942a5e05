/*
 * Shows one kind of order list, picked by the KEY_ORDER_TYPE extra, and lets the user narrow it
 * either by a typed keyword search or by a date range and status chosen in a side drawer. initView
 * builds only the adapter for that type, fills the status choices, and wires load-more, the date
 * pickers and the search box. loadOrders and requestSearch turn the shared state (orderType,
 * pageNo, the time strings and searchCondition) into a request for the presenter. The presenter
 * answers through showOrderList, showAfterSaleList, showLinkOrderList or showError, which replace
 * the list on page 1 and append on later pages. Every new query resets pageNo to 1 before it is
 * sent, and rvOrders.tag keeps the last page size for the load-more check.
 */
package com.valbetor.ordercenter.ui.activity

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.enums.OrderStatusEnum
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SpecAttrVo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.OrderListPresenter3
import com.valbetor.ordercenter.presenter.view.OrderListsView
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryAfterSaleOrderReq
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.ui.adapter.AfterSaleOrderListAdapter
import com.valbetor.ordercenter.ui.adapter.LinkOrderListAdapter
import com.valbetor.ordercenter.ui.adapter.NetOrderListAdapter
import com.valbetor.ordercenter.ui.adapter.OrderListAdapter
import kotlinx.android.synthetic.main.activity_search_order.*
import org.jetbrains.anko.startActivity

/**
 * Implements OrderListsView so the injected presenter can deliver results, and is itself the click
 * listener for the two date fields and the confirm button, which onClick tells apart by view id.
 */
class SearchOrderActivity : BaseMvpActivity<OrderListPresenter3>(), OrderListsView, View.OnClickListener {

    /**
     * Only the adapter matching orderType is ever assigned in initView; reading any of the others
     * throws, because they are lateinit.
     */
    private lateinit var orderListAdapter: OrderListAdapter
    private lateinit var netOrderListAdapter: NetOrderListAdapter
    private lateinit var afterSaleOrderListAdapter: AfterSaleOrderListAdapter
    private lateinit var linkOrderListAdapter: LinkOrderListAdapter

    /**
     * Millisecond forms of startTime and endTime, used only for the order check on confirm; each
     * is updated together with its string.
     */
    private var startMillis = 0L
    private var endMillis = 0L

    /**
     * The single status group shown in the drawer; initView adds the "all" entry, with an empty
     * attr id, before any type-specific status.
     */
    private lateinit var productSpecData: ProductSpecData

    /**
     * Set once from the intent; it decides the adapter, the status choices, the request type and
     * which show callback fills the list.
     */
    private var orderType: String = ""
    /**
     * Time strings sent with filtered requests; the picker writes them as yyyy-MM-dd followed by a
     * start-of-day or end-of-day clock time.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * The page last requested; 1 makes the response replace the list, and any higher value makes
     * it append.
     */
    private var pageNo = 1
    // keyword of the search shown in the list, null while the filtered list is shown
    private var searchCondition: String? = null

    // attr id of the selected status filter, null when "all" is selected
    private fun selectedStatusId(): String? {
        // first throws NoSuchElementException when no entry is selected, so the spec view must
        // keep one entry selected.
        return productSpecData.specAttrVoList.first {
            it.isSelected
        }.run {
            attrId?.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Builds the filtered query for the current orderType from the date range, status filter and
     * pageNo. The response handler uses pageNo to decide between replacing and appending.
     * While a search is shown, the search is requested instead.
     */
    private fun loadOrders() {
        // While a search is shown, load-more pages through the search results rather than the
        // filtered list.
        searchCondition?.let {
            requestSearch(it)
            return
        }
        when (orderType) {
            "afterSale" -> {
                // After-sale orders filter by returnStatus, not orderStatus; a null status sends
                // no filter.
                QueryAfterSaleOrderReq(keyWord = null, returnStatus = selectedStatusId()).apply {
                    this.startTime = this@SearchOrderActivity.startTime
                    this.endTime = this@SearchOrderActivity.endTime
                    pageNo = this@SearchOrderActivity.pageNo
                }.also {
                    presenter.loadAfterSaleOrders(it)
                }
            }
            "linkOrder" -> {
                // Link orders carry no status and need compact dates: the first ten characters
                // (yyyy-MM-dd) with the dashes removed give yyyyMMdd. A time string shorter than
                // ten characters makes substring throw.
                QueryOrderListReq(keyWord = null, orderFrom = orderType).apply {
                    this.startTime = this@SearchOrderActivity.startTime.substring(0, 10).replace("-", "")
                    this.endTime = this@SearchOrderActivity.endTime.substring(0, 10).replace("-", "")
                    pageNo = this@SearchOrderActivity.pageNo
                }.also {
                    presenter.loadLinkOrders(it)
                }
            }
            else -> {
                // Store and website orders share this request and are told apart by orderFrom,
                // which carries orderType.
                QueryOrderListReq(keyWord = null, orderFrom = orderType).apply {
                    this.startTime = this@SearchOrderActivity.startTime
                    this.endTime = this@SearchOrderActivity.endTime
                    pageNo = this@SearchOrderActivity.pageNo
                    orderStatus = selectedStatusId()
                }.also {
                    presenter.loadOrders(it)
                }
            }
        }
    }

    /**
     * Search by order number carries no date range or status filter. It requests the page in
     * pageNo, which a new search sets to 1.
     */
    private fun requestSearch(condition: String) {
        when (orderType) {
            "afterSale" -> {
                presenter.loadAfterSaleOrders(QueryAfterSaleOrderReq(keyWord = condition).apply {
                    pageNo = this@SearchOrderActivity.pageNo
                })
            }
            "linkOrder" -> {
                // Link orders are searched by txnNo, the same field their detail screen is opened
                // with.
                presenter.loadLinkOrders(QueryOrderListReq(pageNo = pageNo, txnNo = condition))
            }
            else -> {
                presenter.loadOrders(QueryOrderListReq(keyWord = condition, orderFrom = orderType).apply {
                    pageNo = this@SearchOrderActivity.pageNo
                })
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_search_order

    override fun initParams() {
        // The component injects the presenter, so this chain must run before presenter.setView.
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectSearchOrder(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        ivLeftMenu.setOnClick { finish() }
        tvFilter.setOnClick { drawLayout.openDrawer(Gravity.RIGHT) }
        tvStartTime.setOnClick(this)
        tvEndTime.setOnClick(this)
        btConfirm.setOnClick(this)

        // A missing extra makes getStringExtra return null, which fails when assigned to this
        // non-null property.
        orderType = intent.getStringExtra("KEY_ORDER_TYPE")
        rvOrders.layoutManager = LinearLayoutManager(this)

        productSpecData = ProductSpecData().apply {
            this.specName = getString(R.string.order_status2)
            specAttrVoList.add(SpecAttrVo("", getString(R.string.all_m)))
        }

        // The default range ends at the current time, and its start is derived from that end
        // string; both millis follow from the strings.
        endTime = DateUtils.formatNowDefault()
        startTime = DateUtils.getDateOneWeekBefore(endTime)

        endMillis = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
        startMillis = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
        // The date fields show only the first ten characters, and only when both strings are
        // longer than that; otherwise the layout's own text stays.
        if (startTime.run { length > 10 } && endTime.run { length > 10 }) {
            tvStartTime.text = startTime.substring(0, 10)
            tvEndTime.text = endTime.substring(0, 10)
        }

        when (orderType) {
            "store" -> {
                orderListAdapter = OrderListAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        startActivity<OrderDetailActivity>("KEY_ORDER_ID" to (getItem(position)?.orderNo
                                ?: ""))
                    }

                    // Every adapter gets the same load-more logic: a full last page bumps pageNo
                    // before loadOrders, so the response handler appends instead of replacing.
                    setLoadMoreView(SimpleLoadMoreView())
                    setOnLoadMoreListener({
                        // the tag holds the size of the last page; a full page means more may follow
                        if (rvOrders.tag == 20) {
                            pageNo++
                            loadOrders()
                        } else {
                            loadMoreEnd()
                        }
                    }, rvOrders)
                }
                rvOrders.adapter = orderListAdapter

                // Store statuses come from OrderStatusEnum and are sent as orderStatus.
                productSpecData.specAttrVoList.apply {
                    add(SpecAttrVo(OrderStatusEnum.UNPAY.orderStatus, getString(R.string.status_unpay)))
                    add(SpecAttrVo(OrderStatusEnum.RETURN.orderStatus, getString(R.string.status_return)))
                    add(SpecAttrVo(OrderStatusEnum.CANCEL.orderStatus, getString(R.string.status_cancel)))
                    add(SpecAttrVo(OrderStatusEnum.COMPLETE.orderStatus, getString(R.string.status_complete)))
                }

                // The empty view is what shows after a page-1 response with no orders.
                orderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrders)
            }

            "website" -> {
                netOrderListAdapter = NetOrderListAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        startActivity<OrderDetailActivity>("KEY_ORDER_ID" to (getItem(position)?.orderNo
                                ?: ""))
                    }

                    setLoadMoreView(SimpleLoadMoreView())
                    setOnLoadMoreListener({
                        if (rvOrders.tag == 20) {
                            pageNo++
                            loadOrders()
                        } else {
                            loadMoreEnd()
                        }
                    }, rvOrders)
                }
                rvOrders.adapter = netOrderListAdapter

                // Website orders offer send states in place of the unpaid and return states of
                // store orders.
                productSpecData.specAttrVoList.apply {
                    add(SpecAttrVo(OrderStatusEnum.UNSEND.orderStatus, getString(R.string.status_tobe_send)))
                    add(SpecAttrVo(OrderStatusEnum.SEND.orderStatus, getString(R.string.status_sended)))
                    add(SpecAttrVo(OrderStatusEnum.CANCEL.orderStatus, getString(R.string.status_cancel)))
                    add(SpecAttrVo(OrderStatusEnum.COMPLETE.orderStatus, getString(R.string.status_complete)))
                }

                netOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrders)
            }

            "afterSale" -> {
                afterSaleOrderListAdapter = AfterSaleOrderListAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        startActivity<AfterSaleOrderDetailActivity>("KEY_ORDER_ID" to (getItem(position)?.returnNo
                                ?: ""))
                    }

                    setLoadMoreView(SimpleLoadMoreView())
                    setOnLoadMoreListener({
                        if (rvOrders.tag == 20) {
                            pageNo++
                            loadOrders()
                        } else {
                            loadMoreEnd()
                        }
                    }, rvOrders)
                }
                rvOrders.adapter = afterSaleOrderListAdapter

                productSpecData.specAttrVoList.apply {
                    // After-sale status ids are literal strings, sent as returnStatus.
                    add(SpecAttrVo("apply", getString(R.string.status_apply_refund)))
                    add(SpecAttrVo("agree", getString(R.string.status_unrefund)))
                    add(SpecAttrVo("refund", getString(R.string.status_refund)))
                    add(SpecAttrVo("refused", getString(R.string.status_refuse)))
                }

                afterSaleOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrders)
            }

            "linkOrder" -> {
                linkOrderListAdapter = LinkOrderListAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        startActivity<LinkOrderDetailActivity>("KEY_ORDER_ID" to (getItem(position)?.txnNo
                                ?: ""))
                    }
                    setLoadMoreView(SimpleLoadMoreView())
                    setOnLoadMoreListener({
                        if (rvOrders.tag == 20) {
                            pageNo++
                            loadOrders()
                        } else {
                            loadMoreEnd()
                        }
                    }, rvOrders)
                }
                rvOrders.adapter = linkOrderListAdapter
                // With the status view hidden, link orders keep only the "all" entry, and
                // loadOrders sends no status for them anyway.
                ssvOrderStatus.visibility = View.GONE
                linkOrderListAdapter.setEmptyView(R.layout.layout_empty_for_orders, rvOrders)
            }
        }
        // Called after the when so that the view receives the full list of choices for this type.
        ssvOrderStatus.setData(arrayListOf(productSpecData))
        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Only text of two or more characters starts a search. It resets to page 1 and
                // stores the keyword so load-more keeps paging through it. For example, typing
                // "AB" sends keyword "AB" for page 1, and typing "ABC" sends a fresh page-1
                // search. A one-character text sends nothing and leaves searchCondition as it was.
                sequence?.takeIf {
                    it.length > 1
                }?.toString()?.also {
                    pageNo = 1
                    searchCondition = it
                    requestSearch(it)
                }

                // Clearing the box returns to filtered mode and empties the list; no request is
                // sent until the filter is confirmed again.
                if (sequence.isNullOrEmpty()) {
                    searchCondition = null
                    when (orderType) {
                        "linkOrder" -> linkOrderListAdapter.setNewData(null)
                        "store" -> orderListAdapter.setNewData(null)
                        "afterSale" -> afterSaleOrderListAdapter.setNewData(null)
                        "website" -> netOrderListAdapter.setNewData(null)
                    }
                }
            }
        })

    }

    override fun showAfterSaleList(afterSaleOrderList: List<AfterSaleOrderInfo>) {
        // Stored before branching so the next load-more check sees this page's size: 20 items
        // means another page is tried, while 7 ends loading.
        rvOrders.tag = afterSaleOrderList.size
        // pageNo above 1 means this answers a load-more, so the results append and the load-more
        // row is reset.
        if (pageNo > 1) {
            afterSaleOrderListAdapter.apply {
                addData(afterSaleOrderList)
                loadMoreComplete()
            }
        } else {
            // On page 1 an empty result shows a toast and still replaces the list, so the empty
            // view appears.
            if (afterSaleOrderList.isEmpty()) {
                Toast.makeText(this@SearchOrderActivity, getString(R.string.have_not_get_orders), Toast.LENGTH_SHORT).show()
            }
            afterSaleOrderListAdapter.setNewData(afterSaleOrderList)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            tvStartTime.id -> showDatePicker(true)
            tvEndTime.id -> showDatePicker(false)
            btConfirm.id -> {
                // Equal times pass. Picking the same day for both still gives end after start,
                // because the picker adds 00:00:00 and 23:59:59, so end exceeds start by
                // 86,399,000 ms.
                if (endMillis < startMillis) {
                    Toast.makeText(this, getString(R.string.describe15), Toast.LENGTH_SHORT).show()
                    return
                }
                drawLayout.closeDrawer(Gravity.RIGHT)
                // Resetting pageNo and clearing searchCondition makes loadOrders send the filtered
                // query and replace the current list.
                pageNo = 1
                searchCondition = null
                loadOrders()
            }
        }
    }

    override fun showOrderList(orderList: List<OrderInfo>) {
        // Same paging rule as showAfterSaleList: the size is kept for load-more, then the page
        // appends or replaces.
        rvOrders.tag = orderList.size
        if (pageNo > 1) {
            // One callback serves both store and website; any type other than "store" is routed to
            // netOrderListAdapter.
            if (orderType == "store") {
                orderListAdapter.apply {
                    addData(orderList)
                    loadMoreComplete()
                }
            } else {
                netOrderListAdapter.apply {
                    addData(orderList)
                    loadMoreComplete()
                }
            }
        } else {
            // An empty first page toasts and still clears the list through setNewData.
            if (orderList.isEmpty()) {
                Toast.makeText(this@SearchOrderActivity,
                        getString(R.string.have_not_get_orders),
                        Toast.LENGTH_SHORT)
                        .show()
            }
            if (orderType == "store") {
                orderListAdapter.setNewData(orderList)
            } else {
                netOrderListAdapter.setNewData(orderList)
            }
        }
    }

    override fun showLinkOrderList(linkOrderList: List<LinkOrderInfo>) {
        // Link orders follow the same paging rule, with their own adapter.
        rvOrders.tag = linkOrderList.size
        if (pageNo > 1) {
            linkOrderListAdapter.apply {
                addData(linkOrderList)
                loadMoreComplete()
            }
        } else {
            if (linkOrderList.isEmpty()) {
                Toast.makeText(this@SearchOrderActivity, getString(R.string.have_not_get_orders), Toast.LENGTH_SHORT).show()
            }
            linkOrderListAdapter.setNewData(linkOrderList)
        }
    }

    /**
     * A failed next page rolls pageNo back and marks the load-more row failed, so tapping it asks
     * for that page again.
     */
    override fun showError(baseException: BaseException) {
        // The base class handles the error first; the rollback below only concerns paging.
        super.showError(baseException)
        // A failed page-1 load leaves pageNo and the list unchanged.
        if (pageNo > 1) {
            pageNo--
            when (orderType) {
                "store" -> orderListAdapter.loadMoreFail()
                "website" -> netOrderListAdapter.loadMoreFail()
                "afterSale" -> afterSaleOrderListAdapter.loadMoreFail()
                "linkOrder" -> linkOrderListAdapter.loadMoreFail()
            }
        }
    }

    private fun showDatePicker(isStart: Boolean) {
        // Runs when the user submits a date, and updates the label, the request string and the
        // millis for one end of the range only.
        val pvTime = com.bigkoo.pickerview.builder.TimePickerBuilder(this@SearchOrderActivity, OnTimeSelectListener { date, _ ->
            val dateStr = DateUtils.formatDate(date, "yyyy-MM-dd")
            // An empty formatted date leaves all three values untouched.
            if (!TextUtils.isEmpty(dateStr)) {
                if (isStart) {
                    tvStartTime.text = dateStr
                    // Start of day, so the range covers the whole chosen start date.
                    startTime = "$dateStr 00:00:00"
                    startMillis = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
                } else {
                    tvEndTime.text = dateStr
                    // End of day, so orders later on the chosen end date are included.
                    endTime = "$dateStr 23:59:59"
                    endMillis = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
                }
            }
        })
        // Only the year, month and day wheels are shown; the six labels below still fill the six
        // slots this array describes.
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.setCancelText(getString(R.string.cancel))
        pvTime.setSubmitText(getString(R.string.confirm))
        pvTime.setLabel(getString(R.string.year_str),
                getString(R.string.month_str),
                getString(R.string.day_str2),
                getString(R.string.hour_str2),
                getString(R.string.minuter_str),
                getString(R.string.second_str))
        pvTime.isDialog(false)
        pvTime.setSubmitColor(ContextCompat.getColor(this@SearchOrderActivity, R.color.colorAccent))
        pvTime.setCancelColor(ContextCompat.getColor(this@SearchOrderActivity, R.color.text_dark))
        pvTime.setContentTextSize(20)
        // A new picker is built and shown on every tap of a date field.
        pvTime.build().show()
    }
}

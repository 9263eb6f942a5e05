/*
 * Shows a paged list of invoices: the presenter fetches each page from the server and calls back
 * showInvoiceSimpleList, which replaces the list on page one and appends on later pages. On page
 * one, invoices stored locally with status -1 are placed ahead of the server results. currentPage
 * is shared state: reloadFirstPage resets it, loadNextPage raises it before the request, and
 * showError lowers it again when a later page fails. rvInvoice.tag carries the size of the last
 * server page to the load-more listener.
 */
package com.valbetor.invoicecenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.InvoiceListPresenter
import com.valbetor.invoicecenter.view.InvoiceSimpleListView
import com.valbetor.invoicecenter.ui.adapter.InvoiceListAdapter
import kotlinx.android.synthetic.main.activity_invoice_list.*
import org.jetbrains.anko.startActivity

@Route(path = "/invoiceCenter3/list")
class InvoiceListActivity : BaseMvpActivity<InvoiceListPresenter>(), InvoiceSimpleListView {

    private lateinit var invoiceListAdapter: InvoiceListAdapter

    private var currentPage = 1

    /**
     * Local invoices, refilled on each first-page result; they sit at the head of the adapter
     * list, so their indices equal adapter positions.
     */
    private val cachedInvoices = ArrayList<InvoiceInfo>()

    override fun getLayoutId() = R.layout.activity_invoice_list

    override fun initParams() {
        // Injection supplies the presenter, so it must run before presenter.setView.
        InvoiceComponentImpl.create()
            .appComponent(activityComponent)
            .invoiceModule(InvoiceServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initView() {

        ImmersionBar.setTitleBar(this, headerBar)

        rvInvoice.layoutManager = LinearLayoutManager(this)
        invoiceListAdapter = InvoiceListAdapter()
        invoiceListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = invoiceListAdapter.getItem(position)!!
            // Local entries are read back from cachedInvoices by the same position, which relies
            // on them occupying the first positions of the adapter list.
            val localInvoice = item.invoiceStatus == "-1"
            if (localInvoice) {
                cachedInvoices[position].run {
                    startActivity<InvoiceDetailActivity>("KEY_INVOICE_INFO" to this)
                }
            } else {
                invoiceListAdapter.getItem(position)!!.run {
                    startActivity<InvoiceDetailActivity>("KEY_ORDER_ID" to orderNo)
                }
            }
        }
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reloadFirstPage()
            }
        })
        invoiceListAdapter.setLoadMoreView(SimpleLoadMoreView())
        // A full page (20 items) means more may follow
        invoiceListAdapter.setOnLoadMoreListener({
            // The tag is null until the first result arrives, so no next page is requested before
            // then. For example, a 13-item page calls loadMoreEnd, while a 20-item page requests
            // the next one.
            if (rvInvoice.tag == 20) {
                loadNextPage()
            } else {
                invoiceListAdapter.loadMoreEnd()
            }
        }, rvInvoice)
        rvInvoice.adapter = invoiceListAdapter
        invoiceListAdapter.setEmptyView(R.layout.layout_empty_for_invoice, rvInvoice)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list also reloads after returning from the detail screen.
        reloadFirstPage()
    }

    private fun reloadFirstPage() {
        currentPage = 1
        presenter.loadInvoiceList(currentPage)
    }

    private fun loadNextPage() {
        // Prefix increment, so the presenter is asked for the new page and showInvoiceSimpleList
        // sees currentPage above 1 and appends.
        presenter.loadInvoiceList(++currentPage)
    }

    override fun showInvoiceSimpleList(invoiceList: List<InvoiceSimpleInfo>) {
        // Holds the server page size, not the merged size, so local invoices never count toward
        // the 20-item check.
        rvInvoice.tag = invoiceList.size
        refreshLayout.isRefreshing = false
        if (currentPage > 1) {
            invoiceListAdapter.run {
                addData(invoiceList)
                loadMoreComplete()
            }
        } else {
            cachedInvoices.run {
                clear()
                // Queried on every first-page result, so local invoices added or removed since the
                // last load are picked up.
                addAll(RoomDbManager.INSTANCE.queryInvoiceByStatus(-1))
            }
            if (cachedInvoices.isNotEmpty()) {
                // 将本地缓存的信息与服务器信息进行整合
                val mergedList = ArrayList<InvoiceSimpleInfo>().apply {
                    cachedInvoices.forEach {
                        add(InvoiceSimpleInfo(it))
                    }
                    addAll(invoiceList)
                }
                invoiceListAdapter.setNewData(mergedList)
            } else {
                invoiceListAdapter.setNewData(invoiceList)
            }
        }
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        if (currentPage > 1) {
            // Steps back so the next load-more asks for the same page again; a first-page failure
            // leaves currentPage at 1.
            currentPage--
            invoiceListAdapter.loadMoreFail()
        }
    }
}

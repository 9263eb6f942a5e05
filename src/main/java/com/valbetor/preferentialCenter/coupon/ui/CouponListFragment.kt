/*
 * Shows one type of coupon in a paged, pull-to-refresh list and opens a coupon's detail screen
 * when an item is tapped. The type comes from the fragment arguments that newInstance sets.
 * onResume and pull-to-refresh load page 1, and load-more asks the presenter for the next page.
 * Results come back in showCouponList, which replaces the list for page 1 and appends later pages,
 * while showError steps the page counter back.
 */
package com.valbetor.preferentialCenter.coupon.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.valbetor.baselibrary.base.MvpFragment
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.preferentialCenter.R
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.di.PreferentialModule
import com.valbetor.preferentialCenter.di.component.DaggerPreferentialCenterComponent
import com.valbetor.preferentialCenter.di.presenter.ManageCouponPresenter
import com.valbetor.preferentialCenter.presenter.view.ManageCouponView
import com.valbetor.preferentialCenter.ui.activity.CouponDetailActivity
import com.valbetor.preferentialCenter.ui.activity.ManageCouponActivity
import com.valbetor.preferentialCenter.ui.adapter.CouponListAdapter
import kotlinx.android.synthetic.main.fragment_coupon_list.*
import org.jetbrains.anko.startActivity
import java.io.Serializable

class CouponListFragment : MvpFragment<ManageCouponPresenter>(), ManageCouponView {

    private lateinit var couponListAdapter: CouponListAdapter
    private var couponType = ""
    /**
     * Page last requested: 1 means the result replaces the list, higher values mean it is
     * appended.
     */
    private var pageNumber = 1

    override fun getLayoutId() = R.layout.fragment_coupon_list

    override fun initData() {
        // The host must be ManageCouponActivity, because the cast throws otherwise.
        DaggerPreferentialCenterComponent.builder().moduleRef(PreferentialModule()).baseComponent((activity as ManageCouponActivity).activityComponent).build().inject(this)
        presenter.setView(this)
    }

    override fun initListener() {
    }

    override fun initView() {

        val arguments = this.arguments
        if (arguments != null) {
            couponType = arguments.getString("KEY_COUPON_TYPE")
        }

        rvCoupons.layoutManager = LinearLayoutManager(activity)

        couponListAdapter = CouponListAdapter()
        couponListAdapter.setOnItemClickListener { _, _, position ->
            val item = couponListAdapter.getItem(position) as Serializable
            requireActivity().startActivity<CouponDetailActivity>("KEY_COUPON_INFO" to item)
        }

        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener {
            pageNumber = 1
            // Refresh uses reloadCouponList, while onResume uses loadCouponList.
            presenter.reloadCouponList(couponType, pageNumber)
        }

        // 上拉加载
        couponListAdapter.setLoadMoreView(SimpleLoadMoreView())
        couponListAdapter.setOnLoadMoreListener({
            // tag 存放上一页的条数，满 20 条才继续加载
            if (rvCoupons.tag == 20) {
                pageNumber += 1
                presenter.reloadCouponList(couponType, pageNumber)
            } else {
                couponListAdapter.loadMoreEnd()
            }
        }, rvCoupons)
        rvCoupons.adapter = couponListAdapter
        couponListAdapter.setEmptyView(R.layout.layout_empty_for_coupon, rvCoupons)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen resets paging and reloads page 1, dropping any pages appended
        // before.
        pageNumber = 1
        presenter.loadCouponList(couponType, pageNumber)
    }

    override fun showCouponList(couponListRsp: CouponListRsp) {
        // The size is stored before branching so the next load-more call can check it: a page of
        // 20 lets page 2 load, and a page of 13 ends paging.
        rvCoupons.tag = couponListRsp.couponList.size
        refreshLayout.isRefreshing = false
        // 加载更多
        if (pageNumber > 1) {
            couponListAdapter.addData(couponListRsp.couponList)
            couponListAdapter.loadMoreComplete()
        } else {
            couponListAdapter.setNewData(couponListRsp.couponList)
        }
    }

    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        // A failed load-more steps pageNumber back, so a retry asks for the same page again.
        if (pageNumber > 1) {
            pageNumber--
            couponListAdapter.loadMoreFail()
        }
    }

    companion object {

        /**
         * Stores the type under the key that initView reads, so a fragment built another way gets
         * no type from here.
         */
        fun newInstance(type: String): CouponListFragment {
            val fragment = CouponListFragment()
            val args = Bundle()
            args.putString("KEY_COUPON_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}

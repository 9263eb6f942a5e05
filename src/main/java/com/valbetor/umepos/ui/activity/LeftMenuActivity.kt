/*
 * Function-area menu screen showing a grid of entries; tapping an entry records it as recently
 * used, logs an analytics event and opens the matching screen. The adapter must exist before
 * setupMenuList wires its click handler and attaches it to the grid, and onCreate keeps that
 * order. Scrolling is watched so that reaching the end of the grid while moving down is reported
 * once, until the user scrolls back up. Recent entries live as a JSON array in preferences under
 * one key, oldest first, capped at four.
 */
package com.valbetor.umepos.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.goodscenter.ui.activity.ManageBrandActivity
import com.valbetor.goodscenter.ui.activity.ManageUnitActivity
import com.valbetor.goodscenter.ui.activity.StoreProductActivity
import com.valbetor.invoicecenter.ui.activity.InvoiceSetActivity
import com.valbetor.invoicecenter.ui.activity.PrinteSetActivity
import com.valbetor.memberCenter.data.protocol.LeftMenuBean
import com.valbetor.memberCenter.ui.activity.AddMemberFirstActivity
import com.valbetor.memberCenter.ui.activity.IntegralRuleActivity
import com.valbetor.memberCenter.ui.activity.ManageMemberActivity
import com.valbetor.memberCenter.ui.activity.ManageMemberGradeActivity
import com.valbetor.ordercenter.ui.activity.ClearZeroSetActivity
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.preferentialCenter.ui.activity.ManageCouponActivity
import com.valbetor.stockcenter.ui.activity.StockQueryActivity
import com.valbetor.umepos.R
import com.valbetor.umepos.data.bean.LeftMenuEntityBean
import com.valbetor.umepos.ui.adapter.LeftMenuAdapter
import com.valbetor.usercenter.ui.activity.BascSettingActivity
import com.valbetor.usercenter.ui.activity.DayCheckActivity
import com.valbetor.usercenter.ui.activity.ManagePayWayActivity
import com.valbetor.usercenter.ui.activity.ManageStaffActivity
import com.valbetor.usercenter.ui.activity.MineActivity
import com.valbetor.usercenter.ui.activity.ShiftActivity
import kotlinx.android.synthetic.main.activity_left_menu.*
import org.jetbrains.anko.startActivity

class LeftMenuActivity : BaseActivity() {

    /**
     * Created in initAdapter; because the property is lateinit, any access before that throws.
     */
    private lateinit var leftMenuAdapter: LeftMenuAdapter

    /**
     * True once the end-of-list event has been logged; it stops repeats while scrolling further
     * down and is cleared by any upward scroll.
     */
    private var loading = false

    private fun setupMenuList() {
        // The function-area click event is logged each time the grid is set up, once per onCreate.
        DataReportUtils.instance.logEvent("Click_funcarea")
        // Four columns per row; the same layout manager is read inside the scroll listener.
        val layoutManager = GridLayoutManager(this, 4)
        rvMenu.layoutManager = layoutManager
        rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The end counts as reached when the visible children plus the first visible
                // position cover the item count; for example 8 visible from position 12 with 20
                // items gives 20 >= 20 and logs the event.
                if (!loading && dy > 0 && (layoutManager.childCount + layoutManager.findFirstVisibleItemPosition())
                        >= layoutManager.itemCount) {
                    loading = true
                    DataReportUtils.instance.logEvent("Slide_funcdown")
                }
                if (dy < 0) {
                    loading = false
                }
            }
        })
        leftMenuAdapter.setOnItemClickListener { _, _, position ->
            val posiBean = leftMenuAdapter.data[position] as LeftMenuEntityBean
            // Every tap is saved as recent before dispatch, including taps that a permission check
            // later stops.
            saveRecentMenu(posiBean.t)

            val menuBean = (leftMenuAdapter.data[position] as LeftMenuEntityBean).t
            val titleStr = menuBean?.menuStr
            // Entries are matched by their displayed title against string resources, so a null
            // title or a title equal to none of them opens nothing.
            when {
                titleStr == getString(R.string.menuOfflineOrder) -> {
                    DataReportUtils.instance.logEvent("Click_offlineorder")
                    // The four order entries open the same list screen and differ only in the
                    // KEY_SHOW_NET_ORDER value, 0 to 3.
                    startActivity<OrderListActivity>("KEY_SHOW_NET_ORDER" to 0)
                }
                titleStr == getString(R.string.menuOnlineOrder) -> {
                    DataReportUtils.instance.logEvent("Click_onlineorder")
                    startActivity<OrderListActivity>("KEY_SHOW_NET_ORDER" to 1)
                }
                titleStr == getString(R.string.menuToPayOrder) -> {
                    DataReportUtils.instance.logEvent("Click_afterpayorder")
                    startActivity<OrderListActivity>("KEY_SHOW_NET_ORDER" to 2)
                }
                titleStr == getString(R.string.menuToClearOrder) -> {
                    DataReportUtils.instance.logEvent("Click_payofforder")
                    startActivity<OrderListActivity>("KEY_SHOW_NET_ORDER" to 3)
                }
                titleStr == getString(R.string.menuGoodsBrand) -> {
                    DataReportUtils.instance.logEvent("Click_brandmge")
                    startActivity<ManageBrandActivity>()
                }
                titleStr == getString(R.string.menuGoodsUnit) -> {
                    DataReportUtils.instance.logEvent("Click_unitmge")
                    startActivity<ManageUnitActivity>()
                }
                titleStr == getString(R.string.menuGoodsList) -> {
                    DataReportUtils.instance.logEvent("Click_shopgoods")
                    startActivity<StoreProductActivity>()
                }
                titleStr == getString(R.string.menuAddMember) -> {
                    // When checkUserPermission returns false, the event is not logged and the
                    // screen does not open.
                    if (AppUtils.checkUserPermission("UMEPOS_MEMBER_MANAGER")) {
                        DataReportUtils.instance.logEventWithParam("Click_addmember", "clickPosition", "funcmember")
                        startActivity<AddMemberFirstActivity>("isFromFunArea" to true)
                    }
                }
                titleStr == getString(R.string.menuMemberList) -> {
                    if (AppUtils.checkUserPermission("UMEPOS_MEMBER_MANAGER")) {
                        DataReportUtils.instance.logEvent("Click_membermge")
                        startActivity<ManageMemberActivity>()
                    }
                }
                titleStr == getString(R.string.menuMemberGrade) -> {
                    if (AppUtils.checkUserPermission("UMEPOS_MEMBER_MANAGER")) {
                        DataReportUtils.instance.logEvent("Click_memberrank")
                        startActivity<ManageMemberGradeActivity>()
                    }
                }
                titleStr == getString(R.string.menuCouponList) -> {
                    // Coupons are gated by a different permission key than the member entries.
                    if (AppUtils.checkUserPermission("UMEPOS_MARKETING_MANAGER")) {
                        DataReportUtils.instance.logEvent("Click_coupon")
                        startActivity<ManageCouponActivity>()
                    }
                }
                titleStr == getString(R.string.menuStockQuery) -> {
                    DataReportUtils.instance.logEvent("Click_querystock")
                    startActivity<StockQueryActivity>()
                }
                titleStr == getString(R.string.menuDeleteZero) -> {
                    DataReportUtils.instance.logEvent("Click_roundzero")
                    startActivity<ClearZeroSetActivity>()
                }
                titleStr == getString(R.string.menuStaffManage) -> {
                    DataReportUtils.instance.logEvent("Click_staffmge")
                    startActivity<ManageStaffActivity>()
                }
                titleStr == getString(R.string.menuPayWay) -> {
                    DataReportUtils.instance.logEvent("Click_payway")
                    startActivity<ManagePayWayActivity>()
                }
                titleStr == getString(R.string.menuPointRule) -> {
                    DataReportUtils.instance.logEvent("Click_pointsrule")
                    startActivity<IntegralRuleActivity>()
                }
                titleStr == getString(R.string.menuBaseSet) -> {
                    DataReportUtils.instance.logEvent("Click_basicset")
                    startActivity<BascSettingActivity>()
                }
                titleStr == getString(R.string.menuPrintSet) -> {
                    DataReportUtils.instance.logEvent("Click_printset")
                    startActivity<PrinteSetActivity>()
                }
                titleStr == getString(R.string.menuInvoiceSet) -> {
                    DataReportUtils.instance.logEvent("Click_receiptset")
                    startActivity<InvoiceSetActivity>()
                }
                titleStr == getString(R.string.menuDelivery) -> {
                    DataReportUtils.instance.logEvent("Click_handover")
                    startActivity<ShiftActivity>()
                }
                titleStr == getString(R.string.menuDayCheck) -> {
                    DataReportUtils.instance.logEvent("Click_dailysum")
                    startActivity<DayCheckActivity>()
                }
                titleStr == getString(R.string.menuMy) -> {
                    DataReportUtils.instance.logEvent("Click_mine")
                    startActivity<MineActivity>()
                }
                titleStr == getString(R.string.menuPosLink) -> {
                    DataReportUtils.instance.logEvent("Click_poslink")
                    startActivity<PayUrlWebViewActivity>()
                }
            }

        }
        rvMenu.adapter = leftMenuAdapter
    }

    fun initAdapter() {
        // The adapter is built from the entries that MenuFactory.buildMenu returns for this
        // activity.
        leftMenuAdapter = LeftMenuAdapter(LeftMenuAdapter.MenuFactory.buildMenu(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_left_menu)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        // initAdapter must come before setupMenuList, which reads the lateinit adapter.
        initAdapter()
        setupMenuList()
    }

    /**
     * 添加最近使用功能
     */
    private fun saveRecentMenu(bean: LeftMenuBean?) {
        // A null entry leaves the stored list untouched.
        if (bean != null) {
            //获取到recentMenuBeans
            var recentMenuBeans: MutableList<LeftMenuBean> =
                    JSON.parseArray(PreferenceUtils.instance.getStringOrEmpty("SP_CURRENT_MENU"), LeftMenuBean::class.java)?.toMutableList()
                            ?: mutableListOf()
            //如果集合中不含有当前bean
            if (!recentMenuBeans.contains(bean)) {
                recentMenuBeans.add(bean)
                //当超过设定的5项时，取最近使用的4项
                if (recentMenuBeans.size > 4) {
                    // Keeps the four newest by dropping the oldest at index 0; for example A,B,C,D
                    // plus E gives size 5, and subList(1, 5) leaves B,C,D,E.
                    recentMenuBeans = recentMenuBeans.subList(1, 5)
                }
            } else {
                // A repeat is moved to the end, which makes it the newest without growing the
                // list; for example A,B,C with B tapped becomes A,C,B.
                recentMenuBeans.remove(bean)
                recentMenuBeans.add(bean)
            }
            //保存排序后的属性集合
            PreferenceUtils.instance.putString("SP_CURRENT_MENU", JSON.toJSONString(recentMenuBeans))

        }

    }


}

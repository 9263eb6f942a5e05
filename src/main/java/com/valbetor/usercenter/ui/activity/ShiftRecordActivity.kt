/*
 * Lists shift records for a chosen date range in pages of up to 20 rows, with pull-to-refresh,
 * load-more and tap-to-open detail. The date pickers only change startTime and endTime and their
 * millisecond forms. The list changes when reloadFirstPage runs, from initData, the filter button
 * or a pull; it copies the range into loadedStartTime/loadedEndTime and resets pageNum.
 * loadNextPage reuses that copied range. The presenter answers through showShiftOptions, which
 * replaces or appends by pageNum, showError, which rolls a failed page back, and
 * showSelectedShift, which opens ShiftDetailActivity.
 */
package com.valbetor.usercenter.ui.activity

import android.text.TextUtils
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.click
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ShiftListPresenter
import com.valbetor.usercenter.view.ShiftSelectView
import com.valbetor.usercenter.ui.adapter.ShiftRecordAdapter

import kotlinx.android.synthetic.main.activity_shift_record.*

import org.jetbrains.anko.startActivity

/**
 * The presenter is injected and given this view in initParams, and every list or detail request
 * goes through it.
 */
class ShiftRecordActivity : BaseMvpActivity<ShiftListPresenter>(), ShiftSelectView {

    private lateinit var shiftRecordAdapter: ShiftRecordAdapter

    // 时间
    private var startTime = ""
    private var endTime = ""
    /**
     * Millisecond forms of startTime and endTime, set together with the strings and compared only
     * in reloadFirstPage.
     */
    private var startTimeInMillis: Long = 0
    private var endTimeInMillis: Long = 0

    // range of the rows currently shown, used for load-more
    private var loadedStartTime = ""
    private var loadedEndTime = ""

    /**
     * Page last requested: at 1 the next response replaces the list, above 1 it is appended.
     */
    private var pageNum = 1

    override fun getLayoutId(): Int = R.layout.activity_shift_record

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // default range: from 00:00:00 of today until now
        endTime = DateUtils.formatNowDefault()
        // Keeps the first 11 characters of the current time, the date and its space, and appends
        // midnight, so the default range starts at the beginning of today; this relies on the
        // formatted time being date-first, like the strings the picker builds.
        startTime = endTime.substring(0, 11) + "00:00:00"
        endTimeInMillis = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
        startTimeInMillis = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
        // The labels show only the first 10 characters, the date part.
        tvStartTime.text = startTime.substring(0, 10)
        tvEndTime.text = endTime.substring(0, 10)
        mLeftIv.click { finish() }
        // 选择开始时间
        tvStartTime.click { showDatePicker(true) }
        // 选择结束时间
        tvEndTime.click { showDatePicker(false) }
        // 筛选班次
        tvFilter.click {
            reloadFirstPage()
        }
        // 切换到寻找班次
        mRightIv.click {
            startActivity<SearchShiftActivity>()
        }

        // RecyclerView
        rvShiftRecord.layoutManager = LinearLayoutManager(this)
        shiftRecordAdapter = ShiftRecordAdapter()
        shiftRecordAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val shiftInfo = shiftRecordAdapter.getItem(position)
                // A missing item still sends a detail request, with an empty id.
                val shiftDailyId = shiftInfo?.shiftDailyId ?: ""
                presenter.loadShiftDetail(shiftDailyId)
            }

        // SwipeRefreshLayout 下拉刷新
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener { reloadFirstPage() }

        shiftRecordAdapter.setLoadMoreView(SimpleLoadMoreView())
        shiftRecordAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener { //加载更多
                val size = rvShiftRecord.tag as? Int // 这个是判断从网络返回数据是不是一样大的数量，一样的话，前台则继续可以加载更多，否则就不行，略坑爹~
                // The tag holds the size of the last response: exactly 20 rows means there may be
                // another page, while fewer, or no tag yet (null), ends load-more.
                if (size == 20) {
                    loadNextPage()
                } else {
                    // not enough data to load more
                    shiftRecordAdapter.loadMoreEnd()
                }
            }, rvShiftRecord
        )

        rvShiftRecord.adapter = shiftRecordAdapter
    }

    override fun initData() {
        reloadFirstPage()
    }

    /**
     * 加载下一页数据
     *
     */
    private fun loadNextPage() {
        // pageNum rises before the request, and showError lowers it again if this page fails.
        pageNum++
        presenter.loadShiftList(ShiftListReq(loadedStartTime, loadedEndTime, pageNum))
    }

    /**
     * 重新加载第一页
     *
     */
    private fun reloadFirstPage() {

        // end time must not be earlier than start time
        if (endTimeInMillis < startTimeInMillis) {
            // When the end is before the start, for example a start day after the end day, nothing
            // is sent and any spinner started by a pull is stopped.
            Toast.makeText(this@ShiftRecordActivity, getString(R.string.describe15), Toast.LENGTH_SHORT).show()
            refreshLayout.isRefreshing = false
            return
        }
        pageNum = 1
        // Freezing the range here keeps next pages on the same range even if the pickers change it
        // afterwards.
        loadedStartTime = startTime
        loadedEndTime = endTime
        presenter.loadShiftList(ShiftListReq(startTime, endTime, pageNum))
    }

    override fun showShiftOptions(shiftInfoList: List<ShiftInfo>) {
        // 设置Adapter的数据
        rvShiftRecord.tag = shiftInfoList.size
        refreshLayout.isRefreshing = false
        // pageNum separates a next page from a first page because reloadFirstPage resets it to 1
        // before asking.
        if (pageNum > 1) { // load more
            shiftRecordAdapter.addData(shiftInfoList)
            shiftRecordAdapter.loadMoreComplete()
        } else {  // refresh
            shiftRecordAdapter.setNewData(shiftInfoList)
        }
    }

    /**
     * A failed next page rolls pageNum back and marks the load-more row failed, so tapping it asks
     * for that page again.
     */
    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        // Only a page request is rolled back, not a failed detail request.
        if (pageNum > 1 && shiftRecordAdapter.isLoading()) {
            pageNum--
            shiftRecordAdapter.loadMoreFail()
        }
    }

    override fun showSelectedShift(shiftInfo: ShiftInfo) {
        startActivity<ShiftDetailActivity>("KEY_SHIFT" to shiftInfo)
    }

    private fun showDatePicker(isStartTime: Boolean) {

        val pvDatePicker =
            com.bigkoo.pickerview.builder.TimePickerBuilder(this@ShiftRecordActivity, OnTimeSelectListener { date, _ ->
                val selectDate = DateUtils.formatDate(date, "yyyy-MM-dd")
                // An empty formatted date leaves the range as it was.
                if (!TextUtils.isEmpty(selectDate)) {
                    // startTime 00:00:00
                    if (isStartTime) {
                        tvStartTime.text = selectDate
                        // Only the fields change here; the list keeps its rows until the filter
                        // button or a pull calls reloadFirstPage.
                        startTime = "$selectDate 00:00:00"
                        startTimeInMillis = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
                    } else { // endTime 23:59:59
                        tvEndTime.text = selectDate
                        // Ending at 23:59:59 makes the end day inclusive, so picking the same day
                        // for both ends gives a one-day range.
                        endTime = "$selectDate 23:59:59"
                        endTimeInMillis = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
                    }
                }
            })
        // The flags enable only year, month and day, matching the date-only string built above.
        pvDatePicker.setType(booleanArrayOf(true, true, true, false, false, false))
        pvDatePicker.setCancelText(getString(R.string.cancel))
        pvDatePicker.setSubmitText(getString(R.string.confirm))
        pvDatePicker.setLabel(
            getString(R.string.year_str),
            getString(R.string.month_str),
            getString(R.string.day_str2),
            getString(R.string.hour_str2),
            getString(R.string.minuter_str),
            getString(R.string.second_str)
        )
        pvDatePicker.isDialog(false)
        pvDatePicker.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
        pvDatePicker.setCancelColor(ContextCompat.getColor(this, R.color.text_dark))
        pvDatePicker.setContentTextSize(20)
        // A new picker is built on every tap.
        val dateTimePicker = pvDatePicker.build()
        dateTimePicker.show()
    }
}

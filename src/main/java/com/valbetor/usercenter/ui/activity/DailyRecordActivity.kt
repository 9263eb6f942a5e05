/*
 * Lists daily check records for a date range, page by page, with a presenter that answers through
 * showShiftList, showShiftDetail and showError. initView sets the default range, from one week
 * before now to now, and wires the pickers, filter, refresh and load-more. queryRecords checks the
 * range, resets to page 1 and records the range it sent. Load-more then asks for later pages with
 * that recorded range. Tapping a row asks the presenter for its detail, and the answer opens
 * DailyDetailActivity.
 */
package com.valbetor.usercenter.ui.activity

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ShiftDetailPresenter
import com.valbetor.usercenter.view.ShiftEditView
import com.valbetor.usercenter.ui.adapter.DailyRecordAdapter
import kotlinx.android.synthetic.main.activity_shift_record.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class DailyRecordActivity : BaseMvpActivity<ShiftDetailPresenter>(), ShiftEditView {

    private lateinit var dailyRecordAdapter: DailyRecordAdapter
    /**
     * Millisecond forms of startTime and endTime, used only to reject a range whose end is before
     * its start.
     */
    private var startTimestamp = 0L
    private var endTimestamp = 0L

    private var startTime: String = ""
    private var endTime: String = ""

    /**
     * Range of the last accepted query. loadMoreData reuses it, so dates picked but not yet
     * filtered never get mixed into later pages of the old list.
     */
    private var queriedStartTime: String = ""
    private var queriedEndTime: String = ""

    /**
     * One-based page of the current list; values above 1 mean the next response is appended.
     */
    private var pageNumber = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_shift_record
    }

    override fun initParams() {
        // Injection fills mPresenter, so it must run before setView touches it.
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun initData() {
        queryRecords()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        mTitleTv.text = getString(R.string.day_check_record)
        endTime = DateUtils.formatNowDefault()
        startTime = DateUtils.getDateOneWeekBefore(endTime)
        endTimestamp = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
        startTimestamp = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
        // Only the first ten characters, the date part, are shown; the time part stays in
        // startTime and endTime for the request.
        tvStartTime.text = startTime.substring(0, 10)
        tvEndTime.text = endTime.substring(0, 10)

        mLeftIv.setOnClick {
            finish()
        }
        tvStartTime.setOnClick {
            showDatePicker(true)
        }
        tvEndTime.setOnClick {
            showDatePicker(false)
        }
        tvFilter.setOnClick {
            //点击查询
            queryRecords()
        }

        mRightIv.setOnClick {
            startActivity<SearchShiftActivity>("KEY_IS_DAILY" to true)
        }
        rvShiftRecord.layoutManager = LinearLayoutManager(this)
        dailyRecordAdapter = DailyRecordAdapter()
        dailyRecordAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.loadDailyDetail(dailyRecordAdapter.getItem(position)?.shiftDailyId ?: "")
        }
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener {
            queryRecords()
        }
        dailyRecordAdapter.setLoadMoreView(SimpleLoadMoreView())
        dailyRecordAdapter.setOnLoadMoreListener({
            // 上一页满 20 条时才继续加载下一页
            if (rvShiftRecord.tag == 20) {
                loadMoreData()
            } else {
                dailyRecordAdapter.loadMoreEnd()
            }


        }, rvShiftRecord)
        rvShiftRecord.adapter = dailyRecordAdapter

    }

    private fun loadMoreData() {
        // Raised before the request is sent; showError lowers it again if this page fails.
        pageNumber++
        mPresenter.loadDailyList(ShiftListReq(queriedStartTime, queriedEndTime, pageNumber))
    }

    private fun queryRecords() {
        // An invalid range stops the refresh spinner and sends nothing, leaving pageNumber and the
        // recorded range unchanged.
        if (endTimestamp < startTimestamp) {
            toast(getString(R.string.describe15))
            refreshLayout.isRefreshing = false
            return
        }
        pageNumber = 1
        // Recorded only after the check passes, so load-more always follows a range that was
        // accepted.
        queriedStartTime = startTime
        queriedEndTime = endTime
        mPresenter.loadDailyList(ShiftListReq(startTime, endTime, pageNumber))
    }

    override fun showShiftList(dayCheckList: List<ShiftInfo>) {
        // 记录本页条数，用于判断是否还有下一页
        rvShiftRecord.tag = dayCheckList.size
        refreshLayout.isRefreshing = false
        // Page 1, from a filter tap or a pull-to-refresh, replaces the list. Later pages are
        // appended, and load-more is released. An empty later page sets the tag to 0, so the next
        // load-more trigger ends paging.
        if (pageNumber > 1) {
            dailyRecordAdapter.addData(dayCheckList)
            dailyRecordAdapter.loadMoreComplete()
        } else {
            dailyRecordAdapter.setNewData(dayCheckList)
        }
    }

    /**
     * A failed next page rolls pageNumber back and marks the load-more row failed, so tapping it
     * asks for that page again.
     */
    override fun showError(baseException: BaseException) {
        super.showError(baseException)
        // Only a page request is rolled back, not a failed detail request.
        if (pageNumber > 1 && dailyRecordAdapter.isLoading()) {
            pageNumber--
            dailyRecordAdapter.loadMoreFail()
        }
    }

    override fun showShiftDetail(dayCheckInfo: ShiftInfo) {
        // DailyDetailActivity reads this extra back with getSerializableExtra under the same key.
        startActivity<DailyDetailActivity>("KEY_DAILY" to dayCheckInfo)
    }

    /**
     * 显示日期选择组件
     */
    private fun showDatePicker(isStart: Boolean) {
        // Picking only changes the stored range and the labels; no query runs until the filter is
        // tapped.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val time = DateUtils.formatDate(date, "yyyy-MM-dd")
            // An empty formatted date leaves both the label and the stored time untouched.
            if (!TextUtils.isEmpty(time)) {
                if (isStart) {
                    tvStartTime.text = time
                    // Start times are set to the start of the day and end times to its last
                    // second, so a single-day range covers the whole day.
                    startTime = "$time 00:00:00"
                    startTimestamp = DateUtils.parseToMillis(startTime, DateUtils.defaultPattern)
                } else {
                    tvEndTime.text = time
                    endTime = "$time 23:59:59"
                    endTimestamp = DateUtils.parseToMillis(endTime, DateUtils.defaultPattern)
                }
            }

        }).apply {
            // Only the year, month and day wheels are shown, though labels are still given for all
            // six.
            setType(booleanArrayOf(true, true, true, false, false, false))
            setCancelText(getString(R.string.cancel))
            setSubmitText(getString(R.string.confirm))
            setLabel(
                getString(R.string.year_str),
                getString(R.string.month_str),
                getString(R.string.day_str2),
                getString(R.string.hour_str2),
                getString(R.string.minuter_str),
                getString(R.string.second_str)
            )
            isDialog(false)
            setSubmitColor(ContextCompat.getColor(this@DailyRecordActivity, R.color.colorAccent))
            setCancelColor(ContextCompat.getColor(this@DailyRecordActivity, R.color.text_dark))
            setContentTextSize(20)
        }.build()
        pvTime.show()
    }


}

/*
 * Searches shift records or daily records by employee number, with the mode fixed by the
 * KEY_IS_DAILY extra when the view is built. The mode decides which adapter is created and which
 * presenter calls are made. Typing more than three characters puts the text into one shared
 * request and asks the presenter for a list, which comes back through showShiftList or
 * showDailyList. Tapping a row asks for its detail, and the detail callbacks open the matching
 * detail screen.
 */
package com.valbetor.usercenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ShiftDailyPresenter
import com.valbetor.usercenter.view.ShiftBatchView
import com.valbetor.usercenter.ui.adapter.DailyRecordAdapter
import com.valbetor.usercenter.ui.adapter.ShiftRecordAdapter
import kotlinx.android.synthetic.main.activity_search_shift.*
import org.jetbrains.anko.startActivity

class SearchShiftActivity : BaseMvpActivity<ShiftDailyPresenter>(),ShiftBatchView {

    /**
     * Only one of these two adapters is initialized, depending on isDaily, so calling the show
     * method of the other mode would hit an uninitialized lateinit.
     */
    private lateinit var shiftRecordAdapter:ShiftRecordAdapter

    private lateinit var dailyRecordAdapter: DailyRecordAdapter

    private var isDaily = false

    /**
     * One request object is reused for every search, and only empNo is changed here while the
     * other fields keep their initial values.
     */
    private var shiftListReq = ShiftListReq(null,null, 1)


    override fun getLayoutId(): Int {
        return R.layout.activity_search_shift
    }

    override fun initParams() {
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        isDaily = intent.getBooleanExtra("KEY_IS_DAILY",false)

        ivLeftMenu.setOnClick { finish() }
        etSearch.addTextChangedListener(object :NoOpTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // search only once more than three characters are typed
                if(s!=null && s.length>3){
                    shiftListReq.empNo = s.toString()
                    requestShifts()
                }
            }
        })

        rvShifts.layoutManager = LinearLayoutManager(this)
        if(isDaily) {
            dailyRecordAdapter = DailyRecordAdapter()
            dailyRecordAdapter.setOnItemClickListener { adapter, view, position ->
                presenter.loadDailyDetail(dailyRecordAdapter.getItem(position)?.shiftDailyId?:"")
            }
            rvShifts.adapter = dailyRecordAdapter
        }else{
            shiftRecordAdapter = ShiftRecordAdapter()
            shiftRecordAdapter.setOnItemClickListener { adapter, view, position ->
                presenter.loadShiftDetail(shiftRecordAdapter.getItem(position)?.shiftDailyId?:"")
            }
            rvShifts.adapter = shiftRecordAdapter
        }

    }

    /**
     * Valid only in shift mode, the only mode in which shiftRecordAdapter is created.
     */
    override fun showShiftList(shiftInfoList: List<ShiftInfo>) {
        shiftRecordAdapter.setNewData(shiftInfoList)
    }

    /**
     * Valid only in daily mode, the only mode in which dailyRecordAdapter is created.
     */
    override fun showDailyList(dayCheckList: List<ShiftInfo>) {
        dailyRecordAdapter.setNewData(dayCheckList)
    }

    override fun showShiftDetail(shiftInfo: ShiftInfo) {
        // Anko's startActivity puts shiftInfo into the intent under KEY_SHIFT for the detail
        // screen to read.
        startActivity<ShiftDetailActivity>("KEY_SHIFT" to shiftInfo)
    }

    override fun showDailyDetail(dayCheckInfo: ShiftInfo) {
        startActivity<DailyDetailActivity>("KEY_DAILY" to dayCheckInfo)
    }


    /**
     * Routes the shared request to the list call that matches the mode chosen in initView.
     */
    private fun requestShifts(){
        if(isDaily) {
            presenter.loadDailyList(shiftListReq)
        }else{
            presenter.loadShiftList(shiftListReq)
        }
    }
}

/*
 * Shows one daily check record, passed in as a ShiftInfo under the intent extra "KEY_DAILY", as a
 * time-range line and a three-column grid built by DayCheckAdapter.buildDayCheckList. onCreate
 * sets the layout and the immersion status bar before initData fills the views. The print button
 * opens a confirm dialog. Confirming posts the same ShiftInfo on the RxBus, so whichever
 * subscriber listens for it does the printing; nothing is printed here.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SectionItemDecoration
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.ui.adapter.DayCheckAdapter
import kotlinx.android.synthetic.main.activity_daily_detail.*
import org.jetbrains.anko.toast

class DailyDetailActivity : BaseActivity() {

    private lateinit var dayCheckAdapter: DayCheckAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_detail)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        initData()
    }

    fun initData() {
        // The safe cast turns a missing extra, or one of another type, into null. The grid is then
        // left empty, and the print confirm does nothing.
        var dayCheckInfo: ShiftInfo? = intent.getSerializableExtra("KEY_DAILY") as? ShiftInfo
        if (dayCheckInfo != null) {
            // The range runs from startTime to createdTime, not to an end-time field.
            tvTime.text = getString(R.string.order_time) + dayCheckInfo.startTime + " " + getString(R.string.to_str) + " " + dayCheckInfo.createdTime
            rvDayCheck.layoutManager = GridLayoutManager(this, 3)
            rvDayCheck.addItemDecoration(SectionItemDecoration(resources.getDimension(R.dimen.dp_0_5), resources.getDimension(R.dimen.dp_0_5), 0f, 0f))
            // The adapter field is set only when a record is present, so it stays uninitialised
            // when the extra is null.
            dayCheckAdapter = DayCheckAdapter(DayCheckAdapter.buildDayCheckList(dayCheckInfo, this))
            rvDayCheck.adapter = dayCheckAdapter
        }
        btPrint.setOnClick {
            SimpleDialog.Builder(this@DailyDetailActivity, 2).apply {
                setMsg(getString(R.string.sure_print_day_check))
                setConfirmListener(object : SimpleDialog.OnConfirmListener {
                    override fun onConfirm(inputStr: String) {
                        // No toast and no Bus message when the record is null; Bus.send passes the
                        // ShiftInfo object itself to the subscribers.
                        dayCheckInfo?.let {
                            toast(getString(R.string.already_send_print_msg))
                            Bus.send(it)
                        }
                    }
                })
            }
                    .build()
                    .show()

        }
    }

}

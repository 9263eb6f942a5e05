/*
 * Shows a summary of the current shift in a three-column grid and lets the user print it or close
 * the shift. initView asks the presenter to load the current daily record, and the presenter hands
 * it back through showShiftInfo. That method stores the ShiftInfo, fills in the time range and
 * builds the adapter. The print button confirms and then posts the stored ShiftInfo on the RxBus.
 * The close-shift button confirms and then calls startDaily, after which onShiftSaved toasts,
 * posts the same ShiftInfo and finishes. The shared shiftInfo field is null until data arrives,
 * and both of those posts are skipped while it is null.
 */
package com.valbetor.usercenter.ui.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SectionItemDecoration
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ShiftStatusPresenter
import com.valbetor.usercenter.view.ShiftSaveView
import com.valbetor.usercenter.ui.adapter.DayCheckAdapter
import kotlinx.android.synthetic.main.activity_day_check.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class DayCheckActivity : BaseMvpActivity<ShiftStatusPresenter>(), ShiftSaveView, View.OnClickListener {



    /**
     * Assigned only inside showShiftInfo, which creates a new adapter on every call.
     */
    private lateinit var dayCheckAdapter: DayCheckAdapter
    /**
     * Holds the last ShiftInfo from the presenter and stays null until showShiftInfo runs.
     */
    private var shiftInfo: ShiftInfo? = null

    /**
     * Called by the presenter after the shift is saved; if nothing was loaded, the activity still
     * toasts and finishes but posts nothing.
     */
    override fun onShiftSaved() {
        val string = getString(R.string.check_success)
        toast(string)
        shiftInfo?.let {
            Bus.send(it)
        }
        finish()
    }

    override fun getLayoutId() = R.layout.activity_day_check
    override fun initParams() {
        // The local name shadows the inherited activityComponent, which is the one passed in here.
        // inject fills mPresenter and setView links it back to this view, and initView calls the
        // presenter, so this must run first.
        val activityComponent = UserCenterComponent.builder().appComponent(activityComponent)
                .userModule(UserServiceModule()).build()
        activityComponent.inject(this)
        mPresenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        mPresenter.loadCurrentDaily()
        rvDayCheck.layoutManager = GridLayoutManager(this@DayCheckActivity, 3)
        rvDayCheck.addItemDecoration(SectionItemDecoration(resources.getDimension(R.dimen.dp_0_5), resources.getDimension(R.dimen.dp_0_5), 0f, 0f))
        // The right header action opens DailyRecordActivity with no extras.
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                this@DayCheckActivity.startActivity<DailyRecordActivity>()
            }

        })
        // Both buttons route to onClick, which branches on the view id.
        btPrint.setOnClick(this@DayCheckActivity)
        btDoCheck.setOnClick(this@DayCheckActivity)
    }

    override fun showShiftInfo(dayCheckInfo: ShiftInfo) {
        shiftInfo = dayCheckInfo
        // Both strings must be longer than 16 characters before either is trimmed. For example,
        // lengths of 19 and 19 are each cut to their first 16 characters. If either is 16 or
        // shorter, both are shown whole.
        if (dayCheckInfo.startTime.length>16 && dayCheckInfo.createdTime.length>16){
            tvTime.text = dayCheckInfo.startTime.substring(0,16) + " " + getString(R.string.to_str) + " " + dayCheckInfo.createdTime.substring(0,16)
        }else{
            tvTime.text = dayCheckInfo.startTime + " " + getString(R.string.to_str) + " " + dayCheckInfo.createdTime
        }
        dayCheckInfo.createdTime

        dayCheckAdapter = DayCheckAdapter(DayCheckAdapter.buildDayCheckList(dayCheckInfo, this@DayCheckActivity))

        // Positions 1 to 6 each open an explanation dialog, and position 0 or any later position
        // does nothing. This mapping must match the item order that buildDayCheckList produces.
        dayCheckAdapter.setOnItemClickListener { adapter, view, position ->


            when(position){
                3 -> showWarningDialog(getString(R.string.sale_order_count),getString(R.string.warn_desc3))
                6 -> showWarningDialog(getString(R.string.total_acture),getString(R.string.warn_desc4))
                5 -> showWarningDialog(getString(R.string.return_amount),getString(R.string.warn_desc5))
                4 ->  showWarningDialog(getString(R.string.return_count),getString(R.string.warn_desc6))
                1 ->  showWarningDialog(getString(R.string.total_cash_amount),getString(R.string.warn_desc1))
                2 ->   showWarningDialog(getString(R.string.sale_amount2),getString(R.string.warn_desc2))
            }

        }
        rvDayCheck.adapter = dayCheckAdapter



    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch.
        when (v?.id) {
            btPrint.id -> {
                SimpleDialog.Builder(this, 2).apply {
                    setMsg(getString(R.string.sure_print_day_check))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // If no shift has been loaded, confirming does nothing, not even a
                            // toast.
                            shiftInfo?.let {
                                toast(getString(R.string.already_send_print_msg))
                                Bus.send(it)
                            }
                        }
                    })
                }.build().show()
            }

            btDoCheck.id -> {
                SimpleDialog.Builder(this, 2).apply {
                    setMsg(getString(R.string.sure_do_check))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {

                            // The typed input is ignored, and the result comes back through
                            // onShiftSaved.
                            mPresenter.startDaily()
                        }
                    })
                }.build().show()
            }
        }
    }

    private fun showWarningDialog(ttile:String,msg:String){
        TitleMsgDialog.Builder(this@DayCheckActivity).apply {
            setTitle(ttile)
            setMsg(msg)
            // Leaves only the confirm action, so the dialog is purely informational.
            hideCancel()
        }.build().show()
    }
}

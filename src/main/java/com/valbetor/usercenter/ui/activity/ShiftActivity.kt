/*
 * Shows the current shift's handover summary and lets the operator print it or hand over the
 * shift. The presenter is injected and bound in initParams before initView asks it for the current
 * shift. The result arrives in showShiftAction, which fills the screen and keeps the ShiftInfo for
 * printing. Confirming a handover calls startShift, and the presenter then answers through
 * onShiftActionDone or onShiftActionCancelled. Clicks on the summary rows open info dialogs or
 * toggle a per-channel breakdown list.
 */
package com.valbetor.usercenter.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ShiftPresenter
import com.valbetor.usercenter.view.ShiftActionView
import com.valbetor.usercenter.ui.adapter.ChannelListAdapter
import kotlinx.android.synthetic.main.activity_change_shift.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ShiftActivity : BaseMvpActivity<ShiftPresenter>(),
    ShiftActionView,
    View.OnClickListener {

    private lateinit var channelListAdapter: ChannelListAdapter

    /**
     * Null until showShiftAction runs; printing does nothing while it is null.
     */
    private var shiftInfo: ShiftInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_change_shift
    }

    override fun initParams() {
        // Injection must come first: presenter is only usable after inject, and setView binds this
        // activity as the target of its callbacks.
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        presenter.loadCurrentShift()

        channelListAdapter = ChannelListAdapter()
        rvChannel.layoutManager = LinearLayoutManager(this)
        rvChannel.adapter = channelListAdapter

        // tvEndTime is only filled by showShiftAction, so the record screen opens only once the
        // current shift has been loaded.
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                if(tvEndTime.text.toString().isNotEmpty()){
                    startActivity<ShiftRecordActivity>()
                }
            }
        })

        // Every one of these views sends its clicks to onClick below, which picks the action by
        // view id.
        llTotalCash.setOnClick(this)
        btPrint.setOnClick(this)
        btDoShift.setOnClick(this)
        ivWarn1.setOnClick(this)
        tvTitle1.setOnClick(this)
        tvTitle2.setOnClick(this)
        tvTitle3.setOnClick(this)
        tvTitle4.setOnClick(this)
        tvTitle5.setOnClick(this)
        tvTitle6.setOnClick(this)
    }

    /**
     * After the handover the presenter logs the operator out.
     */
    override fun onShiftActionDone() {
        toast(R.string.shift_success)
        presenter.logout()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            llTotalCash.id -> {
                // Toggle the channel list; it only opens when it has items
                rvChannel.visibility = if (rvChannel.visibility == View.GONE) {
                    if (channelListAdapter.itemCount > 0) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }
                if (rvChannel.visibility == View.VISIBLE) {
                    ivArrow.setImageResource(R.mipmap.jiaoban_top)
                } else {
                    ivArrow.setImageResource(R.mipmap.jiaoban_x)
                }
            }
            btPrint.id -> {
                SimpleDialog.Builder(this, 2)
                    .setMsg(getString(R.string.sure_print_shift_check))
                    .setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // The flag is set on the shared object before it is sent, so bus
                            // subscribers see it as a shift print. Nothing is sent if no shift has
                            // loaded yet.
                            shiftInfo?.let {
                                toast(R.string.already_send_print_msg)
                                it.isShift = true
                                // Post the shift info on the bus for printing
                                Bus.send(it)
                            }
                        }
                    })
                    .build().show()
            }
            btDoShift.id -> {
                SimpleDialog.Builder(this, 2)
                    .setMsg(getString(R.string.sure_do_shift))
                    .setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // The outcome comes back through onShiftActionDone or
                            // onShiftActionCancelled.
                            presenter.startShift()
                        }
                    })
                    .build().show()
            }
            ivWarn1.id -> {
                // Each info icon or row title opens a fixed title and explanation pair. tvTitle1
                // and tvTitle5 share a title but show different texts, as do tvTitle2 and
                // tvTitle6.
                showWarnDialog(getString(R.string.total_cash_collection), getString(R.string.warn_desc7))
            }
            tvTitle1.id -> {
                showWarnDialog(getString(R.string.return_amount), getString(R.string.warn_desc11))
            }
            tvTitle2.id -> {
                showWarnDialog(getString(R.string.purchase_amount), getString(R.string.warn_desc10))
            }
            tvTitle3.id -> {
                showWarnDialog(getString(R.string.storage_amount), getString(R.string.warn_desc8))
            }
            tvTitle4.id -> {
                showWarnDialog(getString(R.string.total_cash_amount), getString(R.string.warn_desc13))
            }
            tvTitle5.id -> {
                showWarnDialog(getString(R.string.return_amount), getString(R.string.warn_desc9))
            }
            tvTitle6.id -> {
                showWarnDialog(getString(R.string.purchase_amount), getString(R.string.warn_desc14))
            }
        }
    }

    /**
     * hideCancel leaves only the confirm button, so the dialog can only be dismissed.
     */
    private fun showWarnDialog(title: String, msg: String) {
        val builder = TitleMsgDialog.Builder(this)
        builder.setTitle(title)
        builder.setMsg(msg)
        builder.hideCancel()
        builder.build().show()
    }

    /**
     * Sends the operator back to login and closes this screen, so it is not left on the back
     * stack.
     */
    override fun onShiftActionCancelled() {
        startActivity<LoginActivity>()
        finish()
    }

    override fun showShiftAction(shiftInfo: ShiftInfo) {
        // Kept so the print action can send this same object later.
        this.shiftInfo = shiftInfo

        tvStaffNo.text = getString(R.string.staff_no) + shiftInfo.createdBy

        // The shown work time is the gap from startTime to createdTime, and those two values also
        // fill the start and end fields below.
        tvWorkTime.text = getString(R.string.work_time) + AppUtils.getDateDiffText(shiftInfo.startTime,shiftInfo.createdTime,this)

        tvStartTime.text = shiftInfo.startTime
        tvEndTime.text = shiftInfo.createdTime

        tvOrderCount1.text = shiftInfo.totalSaleNum.toString() + getString(R.string.bi_str)
        tvOrderAmount1.text = shiftInfo.totalSaleAmt.formatNtdRounded()

        tvOrderCount2.text = shiftInfo.totalReturnNum.toString() + getString(R.string.bi_str)
        tvOrderAmount2.text = shiftInfo.totalReturnAmt.formatNtdRounded()

        // Net orders are sales minus returns. With 12 sales and 2 returns this row shows 10
        // followed by the bi_str suffix.
        tvOrderCount3.text = shiftInfo.totalSaleNum.minus(shiftInfo.totalReturnNum).toString() + getString(R.string.bi_str)
        tvOrderAmount3.text = shiftInfo.totalActualAmt.formatNtdRounded()

        tvOrderCount5.text = shiftInfo.totalCashNum.toString() + getString(R.string.bi_str)
        tvOrderAmount5.text = shiftInfo.totalCashAmt.formatNtdRounded()

        tvOrderCount6.text = shiftInfo.cashReturnNum.toString() + getString(R.string.bi_str)
        tvOrderAmount6.text = shiftInfo.cashReturnAmt.formatNtdRounded()

        tvOrderCount7.text = shiftInfo.actualCashNum.toString() + getString(R.string.bi_str)
        tvOrderAmount7.text = shiftInfo.actualCashAmt.formatNtdRounded()

        tvOrderAmount8.text = shiftInfo.cashChangeAmt.formatNtdRounded()
        tvOrderAmount9.text = shiftInfo.cashChangeAmt.formatNtdRounded()

        // Replaces the channel rows, which decides whether the llTotalCash toggle can open the
        // list.
        channelListAdapter.setNewData(shiftInfo.shiftDailyDetailBoList)
    }
}

/*
 * Shows the summary of one shift, read from a ShiftInfo passed in the intent under "KEY_SHIFT".
 * onCreate sets the layout and immersive status bar, then calls initData. initData fills the count
 * and amount fields and loads the per-channel rows into a list that opens and closes when the cash
 * total row is tapped. The print button asks for confirmation, then posts the ShiftInfo on the Rx
 * bus for other code to act on.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.ui.adapter.ChannelListAdapter
import kotlinx.android.synthetic.main.activity_shift_detail.*

class ShiftDetailActivity : BaseActivity() {

    // Created in initData, so it must not be used before initData runs.
    private lateinit var channelListAdapter: ChannelListAdapter

    // The layout must be set before the synthetic view references and the header lookup are used,
    // which is why initData comes last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_detail)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()

        val mHeaderBar = findViewById<HeaderBar>(R.id.headerBar)
        ImmersionBar.setTitleBar(this, mHeaderBar)

        initData()
    }

    fun initData() {
        channelListAdapter = ChannelListAdapter()
        rvChannel.layoutManager = LinearLayoutManager(this)
        rvChannel.adapter = channelListAdapter

        // If the extra is missing, the cast gives null: the fields keep their layout defaults, the
        // cash row gets no click handler, and confirming a print does nothing.
        val shiftInfo: ShiftInfo? = intent.getSerializableExtra("KEY_SHIFT") as ShiftInfo?
        if (shiftInfo != null) {
            tvStaffNo.text = getString(R.string.staff_no) + "${shiftInfo.createdBy}"
            // The shift length runs from startTime to createdTime, and createdTime is also shown
            // as the end time below.
            tvWorkTime.text =
                getString(R.string.work_time) + AppUtils.getDateDiffText(
                    shiftInfo.startTime, shiftInfo
                        .createdTime, this
                )
            tvStartTime.text = shiftInfo.startTime
            tvEndTime.text = shiftInfo.createdTime
            tvOrderCount1.text = "${shiftInfo.totalSaleNum}${getString(R.string.bi_str)}"
            tvOrderAmount1.text = shiftInfo.totalSaleAmt.formatNtdRounded()
            tvOrderCount2.text = "${shiftInfo.totalReturnNum}${getString(R.string.bi_str)}"
            tvOrderAmount2.text = shiftInfo.totalReturnAmt.formatNtdRounded()
            // The net count is computed here, for example 10 sales minus 2 returns shows 8 with
            // the bi_str suffix, while the net amount comes directly from totalActualAmt.
            tvOrderCount3.text =
                "${shiftInfo.totalSaleNum - shiftInfo.totalReturnNum}${getString(R.string
                    .bi_str)}"
            tvOrderAmount3.text = shiftInfo.totalActualAmt.formatNtdRounded()
            tvOrderCount5.text = "${shiftInfo.totalCashNum}${getString(R.string.bi_str)}"
            tvOrderAmount5.text = shiftInfo.totalCashAmt.formatNtdRounded()
            tvOrderCount6.text = "${shiftInfo.cashReturnNum}${getString(R.string.bi_str)}"
            tvOrderAmount6.text = shiftInfo.cashReturnAmt.formatNtdRounded()
            tvOrderCount7.text =
                "${shiftInfo.actualCashNum}${getString(R.string.bi_str)}"
            tvOrderAmount7.text = shiftInfo.actualCashAmt.formatNtdRounded()

            tvOrderAmount8.text = shiftInfo.cashChangeAmt.formatNtdRounded()
            tvOrderAmount9.text = shiftInfo.cashChangeAmt.formatNtdRounded()
            // Each entry of shiftDailyDetailBoList becomes one row of the channel list.
            channelListAdapter.setNewData(shiftInfo.shiftDailyDetailBoList)

            // The list opens only if it is hidden and has at least one row; any other tap hides
            // it, so an empty list stays hidden.
            llTotalCash.setOnClick {
                rvChannel.visibility =
                    if (rvChannel.visibility == View.GONE && channelListAdapter.itemCount > 0)
                        View
                            .VISIBLE else View
                        .GONE
                // The arrow follows the visibility that was just set, not the one before the tap.
                if (rvChannel.visibility == View.VISIBLE) {
                    ivArrow.setImageResource(R.mipmap.jiaoban_top)
                } else {
                    ivArrow.setImageResource(R.mipmap.jiaoban_x)
                }
            }

        }

        // This handler is set even when shiftInfo is null, so the dialog can still open in that
        // case.
        btPrint.setOnClick {
            val alterDialog = SimpleDialog.Builder(this, 2)
            alterDialog.setMsg(getString(R.string.sure_print_shift_check))
            alterDialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                override fun onConfirm(inputStr: String) {
                    if (shiftInfo != null) {
                        val toast = Toast.makeText(
                            this@ShiftDetailActivity, getString(R.string
                                .already_send_print_msg), Toast.LENGTH_SHORT
                        )
                        toast.show()
                        // Mark the record as a shift and post it on the bus
                        shiftInfo.isShift = true
                        // The toast appears before the send, whether or not any subscriber is
                        // listening.
                        Bus.send(shiftInfo)
                    }
                }
            })
            alterDialog.build().show()
        }

    }
}

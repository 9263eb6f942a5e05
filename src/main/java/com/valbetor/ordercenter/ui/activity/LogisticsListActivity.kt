/*
 * Lists an order's shipments passed in under "KEY_LOGISTIC" and opens the detail screen for a
 * tapped one. For its lifetime it listens for LogisticsInfo events on the bus and finishes when
 * one arrives.
 */
package com.valbetor.ordercenter.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.ui.adapter.LogisticListAdapter
import kotlinx.android.synthetic.main.activity_logistics_list.*
import org.jetbrains.anko.startActivity
import rx.functions.Action1

class LogisticsListActivity : BaseActivity() {

    private lateinit var logisticListAdapter: LogisticListAdapter

    private val logisticsList = mutableListOf<LogisticsInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logistics_list)
        val immersionBar = ImmersionBar.with(this)
        this.immersionBar = immersionBar
        this.immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)

        logisticListAdapter = LogisticListAdapter()
        // The item goes under the same key the detail screen reads in initView, so both keys must
        // stay in step.
        logisticListAdapter.setOnItemClickListener { adapter, view, position ->
            //传入物流信息，跳转详情
            startActivity<LogisticDetailActivity>("KEY_LOGISTIC_INFO" to logisticListAdapter.getItem(position)!!)
        }
        rvLogistic.layoutManager = LinearLayoutManager(this)
        rvLogistic.adapter = logisticListAdapter
        initData()
    }

    fun initData(){

        // The extra is cast unchecked and copied into logisticsList; calling initData again would
        // duplicate rows and add a second subscription.
        logisticsList.addAll(intent.getSerializableExtra("KEY_LOGISTIC") as List<LogisticsInfo>)

        logisticListAdapter.setNewData(logisticsList)

        // Any LogisticsInfo event finishes this page, whichever shipment it carries; registerInBus
        // ties the subscription to this activity.
        Bus.observe<LogisticsInfo>()
                .subscribe(object : Action1<LogisticsInfo> {
                    override fun call(logisticsInfo: LogisticsInfo) {
                        //接收到其他页面回传的 相同物流信息，对当前页面进行关闭
                        finish()
                    }
                })
                .registerInBus(this)
    }

    override fun onDestroy() {
        // Releases the subscription made in initData so the bus no longer holds this page.
        Bus.unregister(this)
        super.onDestroy()
    }
}

/*
 * Shows a member's consume records in a vertical RecyclerView backed by a ConsumeRecordAdapter.
 * initParams runs the Dagger injection and binds the presenter to this view. initView then sets up
 * the title bar and the list. The member id comes from the KEY_MEMBER_ID extra.
 */
package com.valbetor.memberCenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.OpenMerVipPresenter
import com.valbetor.memberCenter.contract.MemberBaseView
import com.valbetor.memberCenter.ui.adapter.ConsumeRecordAdapter
import kotlinx.android.synthetic.main.activity_consume_recode.*

class ConsumeRecordActivity : BaseMvpActivity<OpenMerVipPresenter>(), MemberBaseView {

    private lateinit var consumeRecordAdapter: ConsumeRecordAdapter

    override fun getLayoutId(): Int = R.layout.activity_consume_recode

    override fun initParams() {
        DaggerActivityInjector
            .builder()
            .appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build()
            .inject(this)
        // Must follow inject, since the presenter field is only set by the injection.
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The extra must be present: assigning a null extra to this non-null String throws.
        val memberId: String = intent.getStringExtra("KEY_MEMBER_ID")
        consumeRecordAdapter = ConsumeRecordAdapter()
        rvRecode.layoutManager = LinearLayoutManager(this)
        rvRecode.adapter = consumeRecordAdapter
    }
}

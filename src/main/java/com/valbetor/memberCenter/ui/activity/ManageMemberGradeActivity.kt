/*
 * Lists member grades and reloads them whenever the screen resumes. Tapping a grade opens the
 * modify screen, passing the grade object as a Serializable together with its list position. The
 * presenter is injected and bound to this view in initParams. It then delivers the list to
 * showMemberGrades, which replaces the adapter's data.
 */
package com.valbetor.memberCenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.contract.MemberGradeView
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.injection.MemberGradePresenter
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.ui.adapter.ManageMemberGradeAdapter
import kotlinx.android.synthetic.main.activity_manage_member_grade.*
import org.jetbrains.anko.startActivity
import java.io.Serializable

class ManageMemberGradeActivity : BaseMvpActivity<MemberGradePresenter>(), MemberGradeView {

    /** 会员等级列表适配器 */
    private lateinit var gradeAdapter: ManageMemberGradeAdapter


    override fun getLayoutId() = R.layout.activity_manage_member_grade

    override fun initParams() {
        DaggerActivityInjector
                .builder()
                .appComponent(activityComponent)
                .memberModule(ServiceModule())
                .build()
                .inject(this)
        // setView must follow inject(this), since that call assigns mPresenter.
        mPresenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        gradeAdapter = ManageMemberGradeAdapter()
        rvManageGrade.layoutManager = LinearLayoutManager(this)
        rvManageGrade.adapter = gradeAdapter
        // The grade is passed under "KEY_MEMBER_GRADE", and its index in the list goes under
        // "KEY_MEMBER_GRADE2".
        gradeAdapter.setOnItemClickListener { _, _, position ->
            startActivity<ModifyMemberGradeActivity>("KEY_MEMBER_GRADE" to gradeAdapter.getItem(position) as Serializable,
                                                    "KEY_MEMBER_GRADE2" to position)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here, not once in initView, means grades edited on the modify screen show up on
        // return.
        mPresenter.loadMemberGrades()
    }

    override fun showMemberGrades(memberGradeList: List<MemberGradeInfo>) {
        gradeAdapter.setNewData(memberGradeList)
    }
}

/*
 * Edits one existing member grade passed in through the intent. initView fills the form from the
 * serialized MemberGradeInfo. The benefit list is edited in a separate chooser activity and
 * written back in onActivityResult. Save validates the name and both integral fields before
 * handing the updated object to the presenter, which reports success through onGradeSaved.
 * Validation writes into memberGradeInfo as it goes, so a save refused at an integral check has
 * already stored the new gradeName on the object.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.text.Editable
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.click
import com.valbetor.baselibrary.data.protocol.MemberBenefitInfo
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.MemberGradeEditPresenter
import com.valbetor.memberCenter.contract.EmptyStateView
import kotlinx.android.synthetic.main.activity_modify_grade.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

import java.io.Serializable

class ModifyMemberGradeActivity : BaseMvpActivity<MemberGradeEditPresenter>(), EmptyStateView {

    /**
     * Set once in initView from the intent, then changed in place by the benefit chooser result
     * and by Save, so the presenter receives every edit in one object.
     */
    private lateinit var memberGradeInfo: MemberGradeInfo

    override fun getLayoutId() = R.layout.activity_modify_grade

    override fun initParams() {
        // Injection must run before setView because presenter is an injected field.
        com.valbetor.memberCenter.di.DaggerActivityInjector.builder().appComponent(activityComponent)
            .memberModule(ServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // This cast fails if the caller omits the extra or passes another type.
        memberGradeInfo = intent.getSerializableExtra("KEY_MEMBER_GRADE") as MemberGradeInfo
        // The extra defaults to -1 when absent, so the default mark shows only when the caller
        // explicitly passes 0.
        if (intent.getIntExtra("KEY_MEMBER_GRADE2", -1) == 0) {
            tvDefaultMark.visibility = View.VISIBLE
        }
        cmvName.setRightEtValue(memberGradeInfo.gradeName)
        cmvBenefit.setRightTvValue(AppUtils.buildBenefitText(memberGradeInfo.benefitList, this))
        // EditText.text expects an Editable, so the integral number is wrapped rather than
        // assigned as a String.
        val factory = Editable.Factory.getInstance()
        etIntegralValue.text = factory.newEditable(memberGradeInfo.needIntegral.toString())
        cmvDonateIntegral.setRightEtValue(memberGradeInfo.giftIntegral.toString())
        cmvBenefit click {
            // The request code is 122, but onActivityResult checks only the result code 222.
            startActivityForResult<ChooseBenefitActivity>(122, "KEY_GRADE_BENEFIT_INFO" to memberGradeInfo.benefitList as Serializable)
        }
        btSave click {
            // An empty name is checked before the byte-length limit, so blank input gets its own
            // message.
            val verifyText = cmvName.getRightEdTextValue().length
            if (verifyText == 0) {
                toast(getString(R.string.input_grade_name))
                return@click
            }
            // the grade name may take at most 16 bytes
            if (AppUtils.getByteLength(cmvName.getRightEdTextValue()) > 16) {
                toast(getString(R.string.grade_name_too_long))
                return@click
            }
            memberGradeInfo.gradeName = cmvName.getRightEdTextValue()

            // Blank integral fields are saved as 0; any other text must parse as an Int or the save is refused.
            if (etIntegralValue.text.isEmpty()) {
                memberGradeInfo.needIntegral = 0
            } else {
                // toIntOrNull yields null for non-numeric text and for values outside Int range,
                // such as "3000000000", which shows the too-big toast and stops the save.
                memberGradeInfo.needIntegral = etIntegralValue.text.toString().toIntOrNull() ?: run {
                    toast(getString(R.string.value_cant_too_big))
                    return@click
                }
            }

            if (cmvDonateIntegral.getRightEdTextValue().isEmpty()) {
                memberGradeInfo.giftIntegral = 0
            } else {
                memberGradeInfo.giftIntegral = cmvDonateIntegral.getRightEdTextValue().toIntOrNull() ?: run {
                    toast(getString(R.string.value_cant_too_big))
                    return@click
                }
            }

            // The grade id is passed along with the whole edited object.
            presenter.updateMemberGrade(memberGradeInfo.gradeId, memberGradeInfo)
        }
    }

    /**
     * Called by the presenter after a successful update; closes the editor.
     */
    override fun onGradeSaved() {
        toast(getString(R.string.modify_success))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the benefit chooser
        if (resultCode == 222) {
            // Replaces the whole benefit list and refreshes the summary, so a later Save sends the
            // new selection.
            memberGradeInfo.benefitList = data?.getSerializableExtra("KEY_GRADE_BENEFIT_INFO2") as List<MemberBenefitInfo>
            cmvBenefit.setRightTvValue(AppUtils.buildBenefitText(memberGradeInfo.benefitList, this))
        }
    }
}

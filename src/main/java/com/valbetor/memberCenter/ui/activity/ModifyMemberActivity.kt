/*
 * Screen for adding a new member or editing an existing one, chosen by which intent extras arrive.
 * initParams injects the presenter and must run before initData requests the grade list. initView
 * fills the form from a phone-check result (add mode) or a MemberInfo (edit mode) and registers
 * this activity as the click listener. onClick reads the shared fields selectedGrade and cityCode
 * and sends requests through the presenter. Presenter callbacks such as showMemberGrades,
 * showMemberInfo, showMemberDeleted and showMemberGradeChanged update the screen or close it with
 * result codes 210, 221 or 220.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.ChooseAreasDialog
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.injection.ManageMemberPresenter
import com.valbetor.memberCenter.contract.MemberDetailView
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo
import com.valbetor.memberCenter.data.protocol.MemberPhoneCodeReq
import com.valbetor.memberCenter.data.protocol.MemberReq
import com.valbetor.memberCenter.data.protocol.UpdateMemberGradeReq
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.widgets.ChooseMemberLevelDialog
import kotlinx.android.synthetic.main.activity_modify_member.*

class ModifyMemberActivity: BaseMvpActivity<ManageMemberPresenter>(),
        MemberDetailView,View.OnClickListener {
    // When non-null the screen is in edit mode: the title changes, a delete action appears, and
    // saving only changes grade and remark.
    private var memberInfo:MemberInfo? = null
    // Stays null until showMemberGrades runs; tapping the level row before then reloads the list
    // instead of opening it.
    private var memberLevelDialog: ChooseMemberLevelDialog? = null
    // Grade sent on save; a null grade is sent as an empty string id.
    private var selectedGrade:MemberGradeInfo? = null
    // Add-mode prefill data; its mobileNumber and areaCode, not the typed phone field, are used
    // when requesting an SMS code.
    private var phoneCheckInfo: CheckPhoneInfo? = null
    // Built in initView before any click listener can open it.
    private lateinit var chooseAreasDialog: ChooseAreasDialog
    // Set by the area dialog or copied from the intent extras, then copied into MemberReq on save.
    private var cityCode:String? = null
    private var countDownTimer:CodeCountDownTimer? = null
    // Set when the phone check reports "umeMember"; it locks the form and skips the name, code and
    // birthday checks on save.
    private var isFixedMember = false
    // Only picks the clickPosition label logged in showMemberInfo.
    private var isFromFunArea = false
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_member
    }

    override fun initParams() {
        DaggerActivityInjector.builder()
                .appComponent(activityComponent)
                .memberModule(ServiceModule())
                .build()
                .inject(this)
        // The presenter property is filled by the inject call above, so it can only be used after
        // injection.
        presenter.setView(this)
    }

    override fun initData() {
        // The result arrives asynchronously in showMemberGrades.
        presenter.loadMemberGradeList()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        chooseAreasDialog = ChooseAreasDialog(this)
        // Stores the display text in the address row and the matching codes in cityCode, which
        // save sends together.
        chooseAreasDialog.setActionListener(object :ChooseAreasDialog.AreaChooseListener{
            override fun onAreaChosen(areas: String, areaCodes: String) {
                cmvAddress.setRightTvValue(areas)
                cityCode = areaCodes
            }
        })
        // Both extras may be present; the memberInfo block runs later and overwrites the shared
        // fields it sets.
        if (intent.hasExtra("KEY_MEMBERINFO2")){
            phoneCheckInfo = intent.getSerializableExtra("KEY_MEMBERINFO2") as CheckPhoneInfo
        }
        if (intent.hasExtra("KEY_MEMBERINFO")){
            memberInfo = intent.getSerializableExtra("KEY_MEMBERINFO") as MemberInfo
        }
        if (intent.hasExtra("isFromFunArea")){
            isFromFunArea = intent.getBooleanExtra("isFromFunArea",false)
        }
        phoneCheckInfo?.run {
            cmvName.setRightTvValue(nickname)
            // Falls back to "+886" when the phone check gave no area code.
            tvAreaCode.setText(areaCode?: "+886")
            cmvPhone.setText(mobileNumber)
            cmvBirthday.setRightTvValue(birthday?: "")
            if (sex == "male"){
                rgSex.check(rbMale.id)
            }else{
                rgSex.check(rbFemale.id)
            }
            // Qualified so the activity's field is assigned; inside run an unqualified cityCode
            // refers to the CheckPhoneInfo property.
            this@ModifyMemberActivity.cityCode = cityCode
            cmvAddress.setRightTvValue(cityName)
            // An already-registered member: required-field stars are hidden, the code row is
            // removed and the profile fields are locked, leaving only level, remark and phone
            // usable.
            if (isMemberStatus == "umeMember"){
                cmvName.hideStar()
                rlVerificationCode.visibility = View.GONE
                ivTelStar.visibility = View.INVISIBLE
                ivSexStar.visibility = View.INVISIBLE
                cmvBirthday.hideStar()
                isFixedMember = true
                cmvName.setUneditable()
                rbMale.isEnabled = false
                rbFemale.isEnabled = false
                cmvBirthday.setUneditable()
                cmvAddress.setUneditable()
                tvWarnMark.visibility = View.VISIBLE
            }
        }

        memberInfo?.run {
            headerBar.setTitle(getString(R.string.modify_member))
            cmvMemberCardNo.visibility = View.VISIBLE
            cmvMemberCardNo.setRightTvValue(memberNumber)
            cmvName.setRightTvValue(userName)
            tvAreaCode.setText(phoneAreaCode?: "+886")
            cmvPhone.setText(mobileNumber)
            cmvBirthday.setRightTvValue(birthday)
            /**
             * 展示地址和备注
             */
            cmvAddress.setRightTvValue(cityName)
            cmvRemark.setRightEtValue(remark)

            // Preselecting here also stops showMemberGrades from replacing it, since that default
            // applies only when memberInfo is null.
            if (memberGrade != null){
                cmvLevel.setRightTvValue(memberGrade!!.gradeName)
                selectedGrade = memberGrade
            }
            if (sex == "male"){
                rgSex.check(rbMale.id)
            }else{
                rgSex.check(rbFemale.id)
            }
            headerBar.setRight(getString(R.string.delete_str),object:HeaderBar.OnRightClickListener{
                override fun onClick() {
                    confirmDeleteMember()
                }
            })
            // A null code is stored as an empty string.
            this@ModifyMemberActivity.cityCode = cityCode ?: ""
            cmvName.hideStar()
            rlVerificationCode.visibility = View.GONE
            ivTelStar.visibility = View.INVISIBLE
            ivSexStar.visibility = View.INVISIBLE
            cmvBirthday.hideStar()
            cmvName.setUneditable()
            rbMale.isEnabled = false
            rbFemale.isEnabled = false
            cmvBirthday.setUneditable()
            cmvAddress.setUneditable()
            tvWarnMark2.visibility = View.VISIBLE
        }
        // All clicks are routed to onClick, which dispatches on the view id.
        cmvLevel.setOnClick(this)
        cmvAddress.setOnClick(this)
        cmvBirthday.setOnClick(this)
        btSave.setOnClick(this)
        btGetCode.setOnClick(this)
        // One timer instance is reused across every code request.
        countDownTimer = CodeCountDownTimer()
    }
    fun confirmDeleteMember(){
        val dialog = SimpleDialog.Builder(this, 2)
        dialog.setMsg(getString(R.string.sure_delete))
        dialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                // The delete action is only added in edit mode, so memberInfo is set when this
                // confirm fires.
                presenter.deleteMember(memberInfo!!.memberId)
            }
        })
        dialog.build().show()
    }
    // Rebuilds the dialog on each load. In add mode the first grade becomes the default so a level
    // is always shown when the list is not empty.
    override fun showMemberGrades(memberGradeList: List<MemberGradeInfo>) {
        memberLevelDialog = ChooseMemberLevelDialog(this,memberGradeList)
        if (memberGradeList.isNotEmpty() && memberInfo == null){
            selectedGrade = memberGradeList[0]
            cmvLevel.setRightTvValue(selectedGrade!!.gradeName)
        }
        memberLevelDialog?.setActionListener(object :ChooseMemberLevelDialog.OnChooseActionListener{
            override fun onGradeChosen(memberGradeInfo: MemberGradeInfo) {
                selectedGrade = memberGradeInfo
                cmvLevel.setRightTvValue(memberGradeInfo.gradeName)
            }
        })
       // Tag 1 is set by onClick when the user tapped the level row before the list existed, so
       // the dialog opens as soon as it arrives.
       if (cmvLevel.tag == 1){
           memberLevelDialog?.show()
       }
    }

    // Success callback for saveMember: returns the member under KEY_CHOOSE_MEMBER with result code
    // 210, logs the entry point and closes.
    override fun showMemberInfo(memberInfo: MemberInfo) {
        Toast.makeText(this,getString(R.string.add_success),Toast.LENGTH_SHORT).show()
        setResult(210,Intent().putExtra("KEY_CHOOSE_MEMBER",memberInfo))
        DataReportUtils.getInstanceLazy().logEventWithParam("Request_addmenber","clickPosition",
                if (isFromFunArea)"funcmember" else "oderpagemember")
        finish()
    }

    override fun onClick(v: View?) {
        val vId = v?.id
       if (vId == cmvLevel.id){
           if (memberLevelDialog != null){
               memberLevelDialog!!.show()
           }else{
               cmvLevel.tag = 1
               presenter.loadMemberGradeList()
           }
       }else if (vId == cmvBirthday.id){
           showBirthdayPicker()
       }else if (vId == btGetCode.id){
           // The countdown starts before the request, so the button is disabled for the countdown
           // whatever the send result.
           countDownTimer?.start()
           presenter.sendPhoneCode(MemberPhoneCodeReq(phoneCheckInfo?.mobileNumber,phoneCheckInfo?.areaCode,
               PreferenceUtils.getStringOrEmpty("SP_BARID")))
       }else if (vId == cmvAddress.id){
           chooseAreasDialog.show()
       }else if (vId == btSave.id){
            // Remark is read first because both the edit and add branches send it.
            val remark = cmvRemark.getRightEdTextValue()
            if (memberInfo != null){
                // Edit mode sends only grade id, member id and remark; the other fields are locked
                // in initView.
                presenter.changeMemberGrade(UpdateMemberGradeReq(selectedGrade?.gradeId?:""
                    ,memberInfo!!.memberId,remark))
            }else{
                val memberName = cmvName.getRightEdTextValue()
                val mobile = cmvPhone.text.toString()
                val birthday =  cmvBirthday.getRightTextValue()
                val address = cmvAddress.getRightTextValue()
                val inputVerifyCode = etMsgCode.text.toString()
                // Checks run in order name, verification code, birthday; the first empty one shows
                // a toast and stops the save. The phone number is not checked here.
                if (memberName.isNullOrEmpty() && !isFixedMember){
                    Toast.makeText(this,getString(R.string.input_member_name),Toast.LENGTH_SHORT).show()
                    return
                }
                if (inputVerifyCode.isNullOrEmpty() && !isFixedMember){
                    Toast.makeText(this,getString(R.string.input_verification_code),Toast.LENGTH_SHORT).show()
                    return
                }
                if (birthday.isNullOrEmpty() && !isFixedMember){
                    Toast.makeText(this,getString(R.string.input_member_birthday),Toast.LENGTH_SHORT).show()
                    return
                }
                // Any state other than male checked, including none, is sent as "female".
                val sex = if (rgSex.checkedRadioButtonId == rbMale.id){"male"}else{"female"}
                presenter.saveMember(MemberReq(mobile,sex).apply {
                    memberGradeId = selectedGrade?.gradeId ?:""
                    this.address = address
                    // The address row text is sent both as address and as cityName.
                    cityName = address
                    cityCode = this@ModifyMemberActivity.cityCode
                    userName = memberName
                    smsCode = inputVerifyCode
                    this.birthday = birthday
                    this.remark = remark
                    expiryDateType = "permanent"
                    phoneAreaCode = tvAreaCode.text.toString()
                })
           }
       }
    }
    // Only year, month and day columns are shown; a chosen date of 5 March 1990 is formatted as
    // "1990-03-05", and an empty format result leaves the row unchanged.
    private fun showBirthdayPicker(){
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v -> //选中事件回调
                val s = DateUtils.formatDate(date, "yyyy-MM-dd")
                if (!TextUtils.isEmpty(s))
                    cmvBirthday.setRightTvValue(s)
            })
            .setType(booleanArrayOf(true, true, true,false,false,false))
            .setCancelText(getString(R.string.cancel))//取消按钮文字
            .setSubmitText(getString(R.string.confirm))//确认按钮文字
            .setLabel(getString(R.string.year_str),getString(R.string.month_str),getString(R.string.day_str2),
                getString(R.string.hour_str2),getString(R.string.minuter_str),getString(R.string.second_str))
            .isDialog(false)//是否显示为对话框样式
            .setSubmitColor(ContextCompat.getColor(this,R.color.colorAccent))//确定按钮文字颜色
            .setCancelColor(ContextCompat.getColor(this,R.color.text_dark))//取消按钮文字颜色
            .setContentTextSize(20)
            .build()
        pvTime.show()
    }

    // Cancelling stops pending ticks from touching btGetCode after the activity is gone.
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    // Result code 221 tells the caller the member was deleted.
    override fun showMemberDeleted() {
        Toast.makeText(this,getString(R.string.delete_success),Toast.LENGTH_SHORT).show()
        setResult(221)
        finish()
    }

    // Result code 220 tells the caller the grade or remark change succeeded.
    override fun showMemberGradeChanged() {
        Toast.makeText(this,getString(R.string.modify_success),Toast.LENGTH_SHORT).show()
        setResult(220)
        finish()
    }
    // Runs for 60000 ms with 1000 ms ticks; with 45999 ms left, integer division shows "45S" after
    // the resend text. onFinish makes the button clickable again and restores its label.
    inner class CodeCountDownTimer :CountDownTimer(60000,1000){
        override fun onFinish() {
            this@ModifyMemberActivity.btGetCode.isClickable = true
            this@ModifyMemberActivity.btGetCode.text = getString(R.string.get_verification_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            this@ModifyMemberActivity.btGetCode.isClickable = false
            this@ModifyMemberActivity.btGetCode.text = getString(R.string.get_code_again) +
                "${millisUntilFinished/1000}S"
        }

    }

    // Replaces the base hide-loading behaviour with a "code sent" toast, so every hideLoading call
    // from the presenter shows that message.
    override fun hideLoading() {
        val toast = Toast.makeText(this, getString(R.string.has_send_verification_code),Toast.LENGTH_SHORT)
        toast.show()
    }
}

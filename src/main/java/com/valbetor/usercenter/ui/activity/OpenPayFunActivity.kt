/*
 * Collects a merchant's application to open payment functions for one branch. It works either as a
 * fresh application with a locally kept draft, or as a re-application that reloads earlier data.
 * The merchant type and open type radio groups decide which fields show and which upload type
 * codes are used. A photo pick flows from onClick through startPickPhoto, takeSuccess and
 * uploadImage to the presenter, and showUploadResult stores the returned image ids. Pay ways load
 * first; only then is a re-application's earlier data fetched, because its selections are matched
 * against that list.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivity
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.RegisterMsgView
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.beans.OpenPayFunCache
import com.valbetor.usercenter.data.beans.UpLoadImgBean
import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.data.protocol.BankInfo
import com.valbetor.usercenter.data.protocol.EditPayFunInfo
import com.valbetor.usercenter.data.protocol.OpenPayFunReq
import com.valbetor.usercenter.data.protocol.PayWayForOpenData
import com.valbetor.usercenter.data.protocol.PayWayForOpenInfo
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.PayFunPresenter
import com.valbetor.usercenter.view.PayFunctionView
import com.valbetor.usercenter.ui.adapter.CompanyPhotosAdapter
import com.valbetor.usercenter.widgets.ChooseBankBranchDialog
import com.valbetor.usercenter.widgets.ChoosePayWayDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_open_pay_fun.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.devio.takephoto.model.TResult
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

/**
 * The presenter calls back into this class through the show* methods and onPayFunctionOpened,
 * while every tappable field is routed through the single onClick below.
 */
class OpenPayFunActivity : BaseTakePhotoActivity<PayFunPresenter>(), PayFunctionView, View.OnClickListener {
    /**
     * Slot of the photo being picked and uploaded: 0 front ID card, 1 back ID card, 2 company
     * photo, 3 tax declaration image, 4 passbook. startPickPhoto sets it, and both takeSuccess and
     * showUploadResult read it later, so each upload response is applied to whichever slot was
     * picked most recently.
     */
    private var pendingPhotoType: Int = 0

    /**
     * Read from the intent; true means a re-application, which skips the local draft both when
     * loading and when saving, and fetches the earlier application instead.
     */
    private var applyAgain: Boolean = false

    /**
     * Null until showPayWayForOpen runs; its items' isSelected flags are the source from which the
     * current selection is rebuilt.
     */
    private var payWayList: MutableList<PayWayForOpenInfo>? = null

    /**
     * Built from the isSelected flags in payWayList by rebuildSelectedPayWays. When a draft is restored
     * before payWayList loads, it is filled directly from the cache.
     */
    private var selectedPayWays: MutableList<PayWayForOpenInfo> = ArrayList()

    /**
     * Comma-joined texts of the selected pay ways, shown in tvPayWays.
     */
    private var selectedPayWayText: String = ""

    /**
     * Values of the selected pay ways, sent in the request; commit is refused while it is empty.
     */
    private var selectedPayWayValues: MutableList<String> = ArrayList()

    /**
     * Choosing a different bank clears selectedBranch, and branches are loaded by this bank's
     * code, so a branch is only chosen after a bank.
     */
    private var selectedBank: BankInfo? = null
    private var selectedBranch: BankBranchInfo? = null

    /**
     * Uploaded picture beans kept only so they can be written to the draft in onDestroy;
     * submission uses the separate id strings below.
     */
    private var idCardFrontPic: UpLoadImgBean? = null
    private var idCardBackPic: UpLoadImgBean? = null
    private var passbookPic: UpLoadImgBean? = null
    private var taxDeclarationPic: UpLoadImgBean? = null
    private var companyPhotos: MutableList<UpLoadImgBean> = ArrayList()
    private var registerCertificateIds: MutableList<String> = ArrayList()

    /**
     * Image ids returned by the upload; an empty string means "not uploaded yet", and the commit
     * checks rely on that.
     */
    private var idCardFrontId: String = ""
    private var idCardBackId: String = ""
    private var taxDeclarationId: String = ""
    private var passbookId: String = ""
    private var merId: String = ""
    private var braId: String = ""
    /**
     * Upload type codes sent with each picture; the defaults are the company values that
     * updateMerchantTypeViews sets when isPersonal is false.
     */
    private var passbookType: String = "03"
    private var idCardFrontType: String = "04"
    private var idCardBackType: String = "05"
    /**
     * "1" for a personal merchant, "0" for a company; only "0" requires and sends the company
     * code, rate code, company photos and tax declaration.
     */
    private var merchantType: String = "0"
    private var applyType: String = "all" // all or online

    /**
     * Set once the server confirms the application, so that onDestroy does not write the draft
     * back after it was cleared.
     */
    private var submitted: Boolean = false

    private lateinit var companyPhotosAdapter: CompanyPhotosAdapter
    override fun getLayoutId(): Int = R.layout.activity_open_pay_fun

    override fun initData() {
        // Injection has to run before presenter is touched on the next line.
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initViews() {
        ImmersionBar.setTitleBar(this, headerBar)
        // getStringExtra returns null when the extra is missing, so both ids are expected to be
        // passed in by the caller.
        merId = intent.getStringExtra("KEY_MER_ID")
        braId = intent.getStringExtra("KEY_BRA_ID")
        if (intent.hasExtra("SP_IS_APPLY_AGAIN")) {
            applyAgain = intent.getBooleanExtra("SP_IS_APPLY_AGAIN", false)
        }
        // Switching merchant type resets the ID card, passbook and pay way selections, because
        // their upload type codes depend on the type.
        rgMerType.setOnCheckedChangeListener { _, checkedId ->
            run {
                updateMerchantTypeViews(checkedId == rbPersonal.id)
            }
        }
        // Changing the open type drops every pay way selection. The pay way dialog disables some
        // choices for a personal merchant opening a web store, so the user has to choose again
        // under the new type.
        rgOpenType.setOnCheckedChangeListener { _, checkedId ->
            applyType = if (checkedId == rbAllOpen.id) {
                "all"
            } else {
                "online"
            }
            payWayList?.forEach { it.isSelected = false }
            rebuildSelectedPayWays()
        }
        rvPhotos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        companyPhotosAdapter = CompanyPhotosAdapter()
        // Deleting a photo only takes it out of the local list after the user confirms; nothing is
        // sent to the server at that point.
        companyPhotosAdapter.setOnItemChildClickListener { _, _, position ->
            SimpleDialog.Builder(this, 2).also {
                it.setMsg(getString(R.string.warn_delete))
                it.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                    override fun onConfirm(inputStr: String) {
                        companyPhotos.removeAt(position)
                        companyPhotosAdapter.notifyDataSetChanged()
                    }
                })
            }.build().show()
        }
        rvPhotos.adapter = companyPhotosAdapter
        companyPhotosAdapter.setNewData(companyPhotos)

        // A draft is restored only for a new application, from the preference key built from braId
        // plus "openPayCache". An empty value, which is what onPayFunctionOpened writes, counts as
        // no draft.
        if (!applyAgain) {
            // this is new apply
            PreferenceUtils.getStringOrEmpty(braId + "openPayCache").also {
                if (it.isNotEmpty()) {
                    JSON.parseObject(it, OpenPayFunCache::class.java)?.also { cache ->
                        restoreCache(cache)
                    }
                }
            }
        }
    }

    /**
     * Example: selected items with texts "A" and "B" build ",A,B", and substring(1) gives "A,B";
     * with no selection the text becomes "". Values are collected in the same order.
     */
    private fun rebuildSelectedPayWays() {
        selectedPayWays.clear()
        payWayList?.filter { it.isSelected }?.also {
            selectedPayWays.addAll(it)
        }
        val payWayText = StringBuilder()
        selectedPayWayValues.clear()
        selectedPayWays.forEach {
            selectedPayWayValues.add(it.value)
            payWayText.append(",${it.text}")
        }
        selectedPayWayText = if (payWayText.isNotEmpty()) payWayText.toString().substring(1) else ""
        tvPayWays.text = selectedPayWayText
    }

    override fun initListeners() {
        llIdCardPositive.setOnClick(this)
        llIdCardNegative.setOnClick(this)
        ivAddCompanyPhoto.setOnClick(this)
        llSaleUploadBook.setOnClick(this)
        llBankBook.setOnClick(this)
        rmvPayType.setOnClick(this)
        rmvWithDrawBank.setOnClick(this)
        rmvWithDrawBranch.setOnClick(this)
        btCommit.setOnClick(this)
        tvIdCardExample.setOnClick(this)
        // The pay way list is requested as soon as listeners are set; on a re-application its
        // arrival triggers the load of the earlier data.
        presenter.loadPayWayForOpen()
    }

    /**
     * The response is turned into a string, stripped of every backslash-quote sequence, and parsed
     * with fastjson. Each slot reads a URL under an FJSRC_PIC key and an id under an FJID_PIC key.
     * The key suffix matches the type code that was uploaded: a personal front ID card is uploaded
     * as "02" and read under the "_02" keys.
     */
    override fun showUploadResult(upImgResultInfo: JsonObject) {
        val jsonStr = upImgResultInfo.toString()
        val correctJson = jsonStr.replace("\\\"", "")
        val imgJson = JSON.parseObject(correctJson)
        var imgPath: String? = null
        var imgKey: String? = null
        when (pendingPhotoType) {
            0 -> {
                val isPerson = rgMerType.checkedRadioButtonId == rbPersonal.id
                imgPath = if (isPerson) "FJSRC_PIC_02" else "FJSRC_PIC_04"
                imgKey = if (isPerson) "FJID_PIC_02" else "FJID_PIC_04"
                val imgUrl = imgJson.getString(imgPath)
                idCardFrontId = imgJson.getString(imgKey)
                idCardFrontPic = UpLoadImgBean(idCardFrontId, imgUrl)
            }
            1 -> {
                val isPerson = rgMerType.checkedRadioButtonId == rbPersonal.id
                imgPath = if (isPerson) "FJSRC_PIC_03" else "FJSRC_PIC_05"
                imgKey = if (isPerson) "FJID_PIC_03" else "FJID_PIC_05"
                val imageUrl = imgJson.getString(imgPath)
                this.idCardBackId = imgJson.getString(imgKey)
                idCardBackPic = UpLoadImgBean(idCardBackId, imageUrl)
            }
            2 -> {
                // takeSuccess appended the photo and uploaded it as "01_<size>" before this
                // response came back. With two photos already listed, the third is uploaded as
                // "01_3" and read back here under keys ending "_3", as long as the list size has
                // not changed in between.
                imgPath = "FJSRC_PIC_01" + "_${companyPhotos.size}"
                imgKey = "FJID_PIC_01" + "_${companyPhotos.size}"
                // The placeholder added in takeSuccess is filled with the server id and URL, and
                // its local Uri is dropped.
                this.companyPhotos.last().imageId = imgJson.getString(imgKey)
                this.companyPhotos.last().imageUrl = imgJson.getString(imgPath)
                this.companyPhotos.last().imageUri = null
            }
            3 -> {
                imgPath = "FJSRC_PIC_02"
                imgKey = "FJID_PIC_02"
                val imageUrl = imgJson.getString(imgPath)
                this.taxDeclarationId = imgJson.getString(imgKey)
                taxDeclarationPic = UpLoadImgBean(taxDeclarationId, imageUrl)
            }
            4 -> {
                val isPerson = rgMerType.checkedRadioButtonId == rbPersonal.id
                imgPath = if (isPerson) "FJSRC_PIC_01" else "FJSRC_PIC_03"
                imgKey = if (isPerson) "FJID_PIC_01" else "FJID_PIC_03"
                this.passbookId = imgJson.getString(imgKey)
                val imageUrl = imgJson.getString(imgPath)
                passbookPic = UpLoadImgBean(passbookId, imageUrl)
            }
            else -> {
            }
        }
        toast(getString(R.string.upload_success))
    }

    /**
     * A draft restored before this list arrived leaves selectedPayWays filled; matching by value
     * carries those choices over as isSelected flags. Without this, the next rebuild would lose
     * them.
     */
    override fun showPayWayForOpen(payWayList: PayWayForOpenData) {
        this.payWayList = payWayList.list.toMutableList()
        if (selectedPayWays.isNotEmpty()) {
            this.payWayList?.forEach { payWay ->
                selectedPayWays.forEach { selected ->
                    if (payWay.value == selected.value) {
                        payWay.isSelected = true
                    }
                }
            }
        }
        // The earlier application is fetched only now, since showEditPayFunction marks pay ways by
        // looking them up in payWayList.
        if (applyAgain) {
            presenter.loadPayFunInfo()
        }
    }

    /**
     * Opens the pay way dialog on the loaded list. If the list has not arrived yet, it requests it
     * again instead, and the user has to tap once more after it loads.
     */
    private fun initComponent() {
        payWayList?.let {
            val disableWeb: Boolean = if (rgMerType.checkedRadioButtonId == rbPersonal.id && rgOpenType.checkedRadioButtonId == rbWebStore.id) {
                true
            } else {
                false
            }
            // On confirm the selection is rebuilt from the isSelected flags of the list handed to
            // the dialog.
            ChoosePayWayDialog(this, it, disableWeb).apply {
                setActionListener(object : ChoosePayWayDialog.OnPayWayChooseListener {
                    override fun onPayWayConfirmed() {
                        rebuildSelectedPayWays()
                    }
                })
            }.show()
        } ?: presenter.loadPayWayForOpen()

    }

    private fun startPickPhoto(photoType: Int) {
        pendingPhotoType = photoType
        showPickDialog()
    }

    override fun onClick(v: View) {
        when (v.id) {
            llIdCardPositive.id -> startPickPhoto(0)
            llIdCardNegative.id -> startPickPhoto(1)
            ivAddCompanyPhoto.id -> {
                // At most nine company photos; the tenth tap only shows a toast.
                if (companyPhotos.size >= 9) {
                    toast(getString(R.string.most_nine_photos))
                    return
                }
                startPickPhoto(2)
            }
            llSaleUploadBook.id -> startPickPhoto(3)
            llBankBook.id -> startPickPhoto(4)
            rmvPayType.id -> initComponent()
            tvIdCardExample.id -> startActivity<IdCardExampleActivity>()
            rmvWithDrawBank.id -> {
                // The result is handled in onActivityResult, which checks the result code and the
                // "KEY_CHOOSE_STAFF" extra.
                startActivityForResult<ChooseBankActivity>(129)
            }
            rmvWithDrawBranch.id -> {
                if (selectedBank == null) {
                    toast(getString(R.string.choose_bank_first))
                    return
                }
                // The branch list comes back through showBankBranchList.
                presenter.loadBankBranches(selectedBank!!.bankCode)
            }
            // Checks run in this order and stop at the first failure with a toast. The
            // company-only checks apply only when merchantType is "0".
            btCommit.id -> {
                if (selectedPayWayValues.isEmpty()) {
                    toast(getString(R.string.choose_receive_way))
                    return
                }
                if (rmvShopName.visibility == View.VISIBLE && rmvShopName.belowValue.isEmpty()) {
                    toast(getString(R.string.pls_input_shop_name))
                    return
                }
                if (idCardFrontId.isEmpty() || idCardBackId.isEmpty()) {
                    toast(getString(R.string.pls_warn1))
                    return
                }
                if (selectedBank == null) {
                    toast(getString(R.string.choose_bank))
                    return
                }
                if (selectedBranch == null) {
                    toast(getString(R.string.choose_branch))
                    return
                }
                if (rmvWithDrawAccount.belowValue.isEmpty()) {
                    toast(getString(R.string.input_bank_account))
                    return
                }
                // The account must be 10 to 14 characters inclusive: 9 or 15 characters are
                // refused.
                if (rmvWithDrawAccount.belowValue.length < 10 || rmvWithDrawAccount.belowValue.length > 14) {
                    toast(getString(R.string.bank_account_too_long))
                    return
                }
                if (rmvWithDrawAccountName.belowValue.isEmpty()) {
                    toast(getString(R.string.input_bank_account_name))
                    return
                }
                if (passbookId.isEmpty()) {
                    toast(getString(R.string.pls_warn4))
                    return
                }
                if (merchantType == "0" && rmvCompanyCode.belowValue.isEmpty()) {
                    toast(getString(R.string.pls_company_code))
                    return
                }
                // The company code must be exactly 8 characters and the rate code exactly 9.
                if (merchantType == "0" && rmvCompanyCode.belowValue.length != 8) {
                    toast(getString(R.string.company_code_too_long))
                    return
                }
                if (merchantType == "0" && rmvRateCode.belowValue.isEmpty()) {
                    toast(getString(R.string.pls_rate_code))
                    return
                }
                if (merchantType == "0" && rmvRateCode.belowValue.length != 9) {
                    toast(getString(R.string.rate_code_too_long))
                    return
                }
                if (merchantType == "0" && companyPhotos.isEmpty()) {
                    toast(getString(R.string.pls_warn2))
                    return
                }
                if (merchantType == "0" && taxDeclarationId.isEmpty()) {
                    toast(getString(R.string.pls_warn3))
                    return
                }
                // The earlier checks guarantee that selectedBank and selectedBranch are non-null
                // here.
                val req = OpenPayFunReq(merId, braId, applyType, merchantType, selectedPayWayValues, idCardFrontId, idCardBackId, selectedBank!!.bankName,
                        selectedBank!!.bankCode, selectedBranch!!.bankName, selectedBranch!!.bankCode, rmvWithDrawAccountName.belowValue, rmvWithDrawAccount.belowValue,
                        passbookId, rmvShopName.belowValue)
                // Company fields are attached only for a company merchant. The certificate id list
                // is rebuilt from the current photos, so deleted photos are not sent.
                if (merchantType == "0") {
                    registerCertificateIds.clear()
                    companyPhotos.forEach { registerCertificateIds.add(it.imageId) }
                    req.registerCertificate = registerCertificateIds
                    req.taxDeclaration = taxDeclarationId
                    req.taxNo = rmvRateCode.belowValue
                    req.bizLic = rmvCompanyCode.belowValue
                }
                presenter.openPayFun(req)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code with data is handled; any other result leaves the bank unchanged.
        if (resultCode == 228 && data != null) {
            val bankInfo: BankInfo = data.getSerializableExtra("KEY_CHOOSE_STAFF") as BankInfo
            if (selectedBank != null) {
                // The branch belongs to the old bank, so it is cleared when the bank code changes.
                // Picking the same bank keeps it.
                if (selectedBank!!.bankCode != bankInfo.bankCode) {
                    rmvWithDrawBranch.setBelowEtValue("")
                    selectedBranch = null
                }
            }
            selectedBank = bankInfo
            rmvWithDrawBank.setBelowEtValue(selectedBank!!.bankName)
        }
    }

    /**
     * The compressed file is previewed and uploaded. Slots 0, 1 and 4 use the type codes that
     * follow the merchant type, while slot 3 always uses "02".
     */
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        if (result != null) {
            result.image?.let { image ->
                image.compressPath.let {
                    val imageFile: File = File(it)
                    when (pendingPhotoType) {
                        0 -> {
                            ivIdFrontImg.visibility = View.VISIBLE
                            ivIdFrontImg.setImageURI(Uri.fromFile(imageFile))
                            uploadImage(idCardFrontType, imageFile, it)
                        }
                        1 -> {
                            ivIdBackImg.visibility = View.VISIBLE
                            ivIdBackImg.setImageURI(Uri.fromFile(imageFile))
                            uploadImage(idCardBackType, imageFile, it)
                        }
                        2 -> {
                            // The photo is added with an empty id first, so size already counts it
                            // when the upload key is built. showUploadResult then fills in this
                            // last entry.
                            this.companyPhotos.add(UpLoadImgBean("", Uri.fromFile(imageFile)))
                            companyPhotosAdapter.notifyDataSetChanged()
                            uploadImage("01_${companyPhotos.size}", imageFile, it)
                        }
                        3 -> {
                            ivSaleUploadBook.visibility = View.VISIBLE
                            ivSaleUploadBook.setImageURI(Uri.fromFile(imageFile))
                            uploadImage("02", imageFile, it)
                        }
                        4 -> {
                            ivBankBook.visibility = View.VISIBLE
                            ivBankBook.setImageURI(Uri.fromFile(imageFile))
                            uploadImage(passbookType, imageFile, it)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }


    /**
     * Fills the form from the earlier application and locks it, leaving only rejected fields
     * editable. The merchant type listener is removed before check(), so updateMerchantTypeViews
     * is called directly, and it stays removed after the type is locked.
     */
    override fun showEditPayFunction(editPayFunInfo: EditPayFunInfo) {
        // show merchant type
        rgMerType.setOnCheckedChangeListener(null)
        if (editPayFunInfo.individualBusiness == "1") {
            rgMerType.check(rbPersonal.id)
        } else {
            rgMerType.check(rbCompany.id)
        }
        updateMerchantTypeViews(editPayFunInfo.individualBusiness == "1")
        rgMerType.isEnabled = false
        rbPersonal.isEnabled = false
        rbCompany.isEnabled = false

        // show apply type
        rgOpenType.setOnCheckedChangeListener(null)
        if (editPayFunInfo.applyType == "all") {
            rgOpenType.check(rbAllOpen.id)
        } else {
            rgOpenType.check(rbWebStore.id)
        }
        // The open type listener is put back without clearing pay ways, so restored selections
        // survive a later change of open type here.
        rgOpenType.setOnCheckedChangeListener { _, checkedId ->
            applyType = if (checkedId == rbAllOpen.id) {
                "all"
            } else {
                "online"
            }
        }

        //显示门店名字
        rmvShopName.setBelowEtValue(editPayFunInfo.braName)

        // show selected pay way and restore pay way for checkbox
        editPayFunInfo.paymentType?.forEach { typeFromEdit ->
            payWayList?.forEach { typeOnCheckboxList ->
                if (typeFromEdit == typeOnCheckboxList.value) {
                    typeOnCheckboxList.isSelected = true
                }
            }
        }
        // Rebuilds the selection text and values from the flags just set; pay ways absent from
        // payWayList are dropped.
        rebuildSelectedPayWays()

        // show id card pictures and restore picId
        idCardFrontId = editPayFunInfo.idCardFrontPic?.id ?: ""
        idCardBackId = editPayFunInfo.idCardBackPic?.id ?: ""
        ivIdFrontImg.visibility = View.VISIBLE
        ivIdBackImg.visibility = View.VISIBLE
        ImageLoader.loadIfNotNull(this, editPayFunInfo.idCardFrontPic?.path, ivIdFrontImg)
        ImageLoader.loadIfNotNull(this, editPayFunInfo.idCardBackPic?.path, ivIdBackImg)

        // show company code
        rmvCompanyCode.setBelowEtValue(editPayFunInfo.bizLic)
        // show rate code
        rmvRateCode.setBelowEtValue(editPayFunInfo.taxNo)

        // show company photos
        editPayFunInfo.registerCertificate?.let { photos ->
            photos.forEach {
                companyPhotos.add(UpLoadImgBean(it.id, null, it.path))
            }
            companyPhotosAdapter.notifyDataSetChanged()
        }

        // show sale upload book
        taxDeclarationId = editPayFunInfo.taxDeclaration?.id ?: ""
        ivSaleUploadBook.visibility = View.VISIBLE
        ImageLoader.loadIfNotNull(this, editPayFunInfo.taxDeclaration?.path, ivSaleUploadBook)

        // show withdraw bank
        rmvWithDrawBank.setBelowEtValue(editPayFunInfo.stlBankName)
        selectedBank = BankInfo(editPayFunInfo.stlBank, editPayFunInfo.stlBankName, "")

        // show withdraw branch
        rmvWithDrawBranch.setBelowEtValue(editPayFunInfo.stlCnapsName)
        // The branch's bankCode is set from stlCnaps, which is the code submitted as the branch
        // code.
        selectedBranch = BankBranchInfo(editPayFunInfo.stlBank, editPayFunInfo.stlCnapsName).also { it.bankCode = editPayFunInfo.stlCnaps }

        // show withdraw account
        rmvWithDrawAccount.setBelowEtValue(editPayFunInfo.stlAcc)

        // show withdraw account name
        rmvWithDrawAccountName.setBelowEtValue(editPayFunInfo.stlName)

        // show bank book
        passbookId = editPayFunInfo.passbook?.id ?: ""
        ivBankBook.visibility = View.VISIBLE
        ImageLoader.loadIfNotNull(this, editPayFunInfo.passbook?.path, ivBankBook)

        // For each section, showRefuseReason shows the reason if one is present, and otherwise
        // disables the related view, so only rejected sections can be edited.
        editPayFunInfo.rejectReason?.let {
            showRefuseReason(it.applyType, tvRefuseReason1, rgOpenType)
            showRefuseReason(it.paymentTypeReject, tvRefuseReason2, rmvPayType)
            if (!TextUtils.isEmpty(it.applyType)) {
                rmvPayType.isEnabled = true
                rmvPayType.isClickable = true
            }
            showRefuseReason(it.idCardFrontPic + it.idCardBackPic, tvRefuseReason3, llIdCardPositive)
            showRefuseReason(it.bizLic, tvRefuseReason4, rmvCompanyCode)
            showRefuseReason(it.taxNo, tvRefuseReason5, rmvRateCode)
            showRefuseReason(it.registerCertificateReject, tvRefuseReason6, ivAddCompanyPhoto)
            showRefuseReason(it.taxDeclaration, tvRefuseReason7, llSaleUploadBook)
            showRefuseReason(it.stlBankName, tvRefuseReason8, rmvWithDrawBank)
            if (!TextUtils.isEmpty(it.stlCnapsName)) {
                rmvWithDrawBank.enableEdit()
                rmvWithDrawBank.isEnabled = true
                rmvWithDrawBank.isClickable = true
            }
            showRefuseReason(it.stlCnapsName, tvRefuseReason9, rmvWithDrawBranch)
            if (!TextUtils.isEmpty(it.stlBankName)) {
                rmvWithDrawBranch.enableEdit()
                rmvWithDrawBranch.isEnabled = true
                rmvWithDrawBranch.isClickable = true
            }
            showRefuseReason(it.stlAcc, tvRefuseReason10, rmvWithDrawAccount)
            showRefuseReason(it.stlName, tvRefuseReason11, rmvWithDrawAccountName)
            showRefuseReason(it.passbook, tvRefuseReason12, llBankBook)
            if (!TextUtils.isEmpty(it.braName)) {
                tvRefuseReason13.visibility = View.VISIBLE
                rmvShopName.visibility = View.VISIBLE
                // A shop name rejection also makes rmvShopName visible, and once it is visible the
                // commit requires a shop name.
                tvRefuseReason13.text = getString(R.string.refuse_reason) + it.braName
            }
        }
    }

    /**
     * An empty or null reason disables the target view. For the front ID card this also locks the
     * back one, for the open type it locks both radio buttons, and for company photos it hides the
     * adapter's delete buttons.
     */
    private fun showRefuseReason(reason: String?, tvRefuseReason: TextView, view: View) {
        if (!TextUtils.isEmpty(reason)) {
            tvRefuseReason.visibility = View.VISIBLE
            tvRefuseReason.text = getString(R.string.refuse_reason) + reason
        } else {
            if (view is RegisterMsgView) {
                (view as RegisterMsgView).disableEdit()
            }
            view.isEnabled = false
            view.isClickable = false
            if (view.id == llIdCardPositive.id) {
                llIdCardNegative.isEnabled = false
                llIdCardNegative.isClickable = false
            }

            if (view.id == rgOpenType.id) {
                rbWebStore.isEnabled = false
                rbAllOpen.isEnabled = false
            }

            if (view.id == ivAddCompanyPhoto.id) {
                companyPhotosAdapter.hideDeleteButton()
            }
        }
    }

    /**
     * The order here matters. The check() calls below fire the listeners set in initViews, which
     * reset the ID card and passbook ids, pictures and pay way selections. Ids, images and pay
     * ways are therefore restored only after those calls.
     */
    private fun restoreCache(cache: OpenPayFunCache) {
        idCardBackPic = cache.idCardBackPic
        idCardFrontPic = cache.idCardFrontPic
        passbookPic = cache.passbook
        merchantType = cache.individualBusiness
        applyType = cache.applyType
        taxDeclarationPic = cache.taxDeclaration
        idCardBackPic = cache.idCardBackPic
        idCardBackPic = cache.idCardBackPic
        idCardBackPic = cache.idCardBackPic
        if (cache.individualBusiness == "1") {
            rgMerType.check(rbPersonal.id)
        } else {
            rgMerType.check(rbCompany.id)
        }
        // At this point payWayList is normally still null, so the open type listener leaves
        // selectedPayWays empty, and the cached pay ways are added below.
        rgOpenType.check(if (cache.applyType == "all") rbAllOpen.id else rbWebStore.id)
        cache.idCardFrontPic?.let {
            idCardFrontPic = it
            idCardFrontId = it.imageId
            ivIdFrontImg.visibility = View.VISIBLE
            ImageLoader.loadIfNotNull(this, it.imageUrl, ivIdFrontImg)
        }

        cache.idCardBackPic?.let {
            idCardBackPic = it
            idCardBackId = it.imageId
            ivIdBackImg.visibility = View.VISIBLE
            ImageLoader.loadIfNotNull(this, it.imageUrl, ivIdBackImg)
        }

        cache.passbook?.let {
            passbookPic = it
            passbookId = it.imageId
            ivBankBook.visibility = View.VISIBLE
            ImageLoader.loadIfNotNull(this, it.imageUrl, ivBankBook)
        }

        cache.taxDeclaration?.let {
            taxDeclarationId = it.imageId
            ivSaleUploadBook.visibility = View.VISIBLE
            ImageLoader.loadIfNotNull(this, it.imageUrl, ivSaleUploadBook)
        }

        cache.registerCertificate?.let {
            companyPhotos.addAll(it)
            companyPhotosAdapter.notifyDataSetChanged()
        }


        // selectedPayWays is filled straight from the cache because the list may not be loaded
        // yet; showPayWayForOpen later marks the matching items.
        cache.paymentType?.let {
            // show selected pay way
            selectedPayWays.addAll(it)
            val payWayText = StringBuilder()
            selectedPayWays.forEach {
                selectedPayWayValues.add(it.value)
                payWayText.append(",${it.text}")
            }
            selectedPayWayText = if (payWayText.isNotEmpty()) payWayText.toString().substring(1) else ""
            tvPayWays.text = selectedPayWayText
        }

        rmvWithDrawAccountName.setBelowEtValue(cache.stlName)

        rmvWithDrawAccount.setBelowEtValue(cache.stlAcc)

        cache.bankInfo?.let {
            selectedBank = it
            rmvWithDrawBank.setBelowEtValue(it.bankName)
        }

        cache.mBankBranchInfo?.let {
            selectedBranch = it
            rmvWithDrawBranch.setBelowEtValue(it.bankName)
        }

        rmvRateCode.setBelowEtValue(cache.taxNo)

        rmvCompanyCode.setBelowEtValue(cache.bizLic)

    }

    /**
     * Sends the file as a multipart part named "file" with type image/jpg, named after the
     * compressed file; the presenter also receives the type code, and its response arrives in
     * showUploadResult.
     */
    private fun uploadImage(imgKey: String, imageFile: File, compressPath: String) {
        val photo: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), imageFile)
        val imgPart: MultipartBody.Part = MultipartBody.Part.createFormData("file", File(compressPath).name, photo)
        presenter.uploadImage(imgPart, imgKey)
    }

    /**
     * Hides the company-only views for a personal merchant and switches the upload type codes.
     * Personal uses passbook "01", front "02" and back "03"; company uses "03", "04" and "05".
     * Pictures uploaded under the old codes are discarded, along with the pay way selection.
     * Company photos and the tax declaration are kept.
     */
    private fun updateMerchantTypeViews(isPersonal: Boolean) {
        val visibility: Int = if (isPersonal) View.GONE else View.VISIBLE
        rmvCompanyCode.visibility = visibility
        rmvRateCode.visibility = visibility
        llCompanyPhotos.visibility = visibility
        tvTips3.visibility = visibility
        llCompanyPhotos2.visibility = visibility
        llOperateTable.visibility = visibility
        llSaleUploadBook.visibility = visibility

        passbookType = if (isPersonal) "01" else "03"
        idCardFrontType = if (isPersonal) "02" else "04"
        idCardBackType = if (isPersonal) "03" else "05"
        merchantType = if (isPersonal) "1" else "0"
        idCardFrontId = ""
        idCardBackId = ""
        passbookId = ""
        idCardFrontPic = null
        idCardBackPic = null
        passbookPic = null

        ivIdFrontImg.visibility = View.GONE
        ivIdBackImg.visibility = View.GONE
        ivBankBook.visibility = View.GONE

        payWayList?.forEach { it.isSelected = false }
        rebuildSelectedPayWays()
    }

    /**
     * The chosen branch replaces selectedBranch without any check against the selected bank.
     */
    override fun showBankBranchList(bankBranchList: List<BankBranchInfo>) {
        ChooseBankBranchDialog(this, bankBranchList).also {
            it.setActionListener(object : ChooseBankBranchDialog.OnBankBranchChooseListener {
                override fun onBankBranchChosen(bankBranchInfo: BankBranchInfo) {
                    rmvWithDrawBranch.setBelowEtValue(bankBranchInfo.bankName)
                    selectedBranch = bankBranchInfo
                }
            })
        }.show()
    }

    /**
     * Saves the draft for a new application that was not submitted. It covers the selections,
     * pictures and typed values, and is stored under the same branch key that initViews reads.
     */
    override fun onDestroy() {
        if (!applyAgain && !submitted) {
            val cache = OpenPayFunCache(applyType, merchantType, selectedPayWays, idCardFrontPic, idCardBackPic, rmvWithDrawAccountName.belowValue, rmvWithDrawAccount.belowValue, passbookPic, selectedBank, selectedBranch)
            cache.taxDeclaration = taxDeclarationPic
            cache.taxNo = rmvRateCode.belowValue
            cache.registerCertificate = companyPhotos
            cache.bizLic = rmvCompanyCode.belowValue
            logD("======openPayCache=====>${JSON.toJSONString(cache)}")
            PreferenceUtils.putString(braId + "openPayCache", JSON.toJSONString(cache))
        }
        super.onDestroy()
    }

    override fun onPayFunctionOpened() {
        submitted = true
        // Writing an empty string clears the draft, since initViews ignores an empty value.
        PreferenceUtils.putString(braId + "openPayCache", "")
        startActivity<CommitPayFunSuccessActivity>("KEY_BRA_ID" to braId)
        finish()
    }
}

/*
 * Drives the pay-function screen: it uploads images, loads the editable pay setup, the pay ways
 * available for opening and the bank branches, and submits the open request. Each method returns
 * when checkNetworkAndRefresh is false, then subscribes a ViewSubscriber through
 * executeWithLifecycle with lifecycleProvider and forwards onNext to one PayFunctionView method.
 * uploadImage adds fixed multipart text fields beside the file, and loadBankBranches encodes its
 * query through AppUtils.
 */
package com.valbetor.usercenter.presenter

import com.google.gson.JsonObject
import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.data.protocol.EditPayFunInfo
import com.valbetor.usercenter.data.protocol.OpenPayFunReq
import com.valbetor.usercenter.data.protocol.PayWayForOpenData
import com.valbetor.usercenter.view.PayFunctionView
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PayFunPresenter : BasePresenter<PayFunctionView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * The file part is sent as given, and imageNo becomes the ORDERNUM field, so two uploads with
     * the same imageNo send the same ORDERNUM.
     */
    fun uploadImage(file: MultipartBody.Part, imageNo: String) {
        if (!checkNetworkAndRefresh()) return

        // Each value is a text/plain RequestBody keyed by field name; LX and TABLENAME are the
        // same on every call, and only ORDERNUM varies.
        val params = mutableMapOf<String, RequestBody>()
        val lx = RequestBody.create(MediaType.parse("text/plain"), "PIC")
        params["LX"] = lx
        val tableName = RequestBody.create(MediaType.parse("text/plain"), "mer_info")
        params["TABLENAME"] = tableName
        val orderNo = RequestBody.create(MediaType.parse("text/plain"), imageNo)
        params["ORDERNUM"] = orderNo

        userService.uploadImage(file, params)
            .executeWithLifecycle(object : ViewSubscriber<JsonObject>(view) {
                override fun onNext(t: JsonObject) {
                    super.onNext(t)
                    view.showUploadResult(t)
                }
            }, lifecycleProvider)
    }

    fun loadPayFunInfo() {
        if (!checkNetworkAndRefresh()) return
        // The id is read from preferences under "SP_BARID" each time the method is called, so a
        // value saved later is used on the next call.
        userService.getEditPayFunction(PreferenceUtils.instance.getStringOrEmpty("SP_BARID"))
            .executeWithLifecycle(object : ViewSubscriber<EditPayFunInfo>(view) {
                override fun onNext(t: EditPayFunInfo) {
                    super.onNext(t)
                    view.showEditPayFunction(t)
                }
            }, lifecycleProvider)

    }

    fun loadPayWayForOpen() {
        if (!checkNetworkAndRefresh()) return
        userService.getPayWayForOpen()
            .executeWithLifecycle(object : ViewSubscriber<PayWayForOpenData>(view) {
                override fun onNext(t: PayWayForOpenData) {
                    super.onNext(t)
                    view.showPayWayForOpen(t)
                }
            }, lifecycleProvider)
    }

    fun loadBankBranches(bankParentCode2: String) {
        if (!checkNetworkAndRefresh()) return

        // This is a one-entry map: for example bankParentCode2 = "0102" gives
        // {bankParentCode=0102}, which buildEncodedQuery turns into the string passed to
        // getBankBranches.
        val queryParam = hashMapOf<String, String>()
        queryParam["bankParentCode"] = bankParentCode2

        userService.getBankBranches(AppUtils.buildEncodedQuery(queryParam))
            .executeWithLifecycle(object : ViewSubscriber<List<BankBranchInfo>>(view) {
                override fun onNext(t: List<BankBranchInfo>) {
                    super.onNext(t)
                    view.showBankBranchList(t)
                }
            }, lifecycleProvider)
    }

    fun openPayFun(openPayFunReq: OpenPayFunReq) {
        if (!checkNetworkAndRefresh()) return
        userService.openPayFunction(openPayFunReq)
            .executeWithLifecycle(object : ViewSubscriber<PrinterInfo>(view) {
                // The PrinterInfo payload is not used; onNext only signals that the function was
                // opened.
                override fun onNext(t: PrinterInfo) {
                    super.onNext(t)
                    view.onPayFunctionOpened()
                }
            }, lifecycleProvider)
    }

}

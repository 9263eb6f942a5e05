/*
 * View contract for the pay function flow, with callbacks for open options, current settings, bank
 * branches and upload results.
 */
package com.valbetor.usercenter.view

import com.google.gson.JsonObject
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.data.protocol.EditPayFunInfo
import com.valbetor.usercenter.data.protocol.PayWayForOpenData

interface PayFunctionView : BaseView {
    fun showPayWayForOpen(data: PayWayForOpenData)
    fun showEditPayFunction(info: EditPayFunInfo)
    fun showBankBranchList(list: List<BankBranchInfo>)
    /**
     * Receives the untyped JsonObject, the same type that uploadImage returns.
     */
    fun showUploadResult(result: JsonObject)
    fun onPayFunctionOpened()
}

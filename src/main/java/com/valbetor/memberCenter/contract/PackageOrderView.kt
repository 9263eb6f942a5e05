package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq

/**
 * Pay outcomes arrive as separate success and error callbacks, each carrying a message string.
 */
interface PackageOrderView:BaseView {
    fun showMainPackages(mainPackages:List<MainPackageInnerInfo>)
    fun showPayError(message: String)
    fun showPaySuccess(message: String)
    fun showPackageOrders(packageOrderListReq: PackageOrderListReq)
}

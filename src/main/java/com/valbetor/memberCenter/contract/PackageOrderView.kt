package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq

/**
 * A committed package order (with its order number) and a cancelled one arrive as separate
 * callbacks.
 */
interface PackageOrderView:BaseView {
    fun showMainPackages(mainPackages:List<MainPackageInnerInfo>)
    fun onPackageOrderCommitted(orderNum: String)
    fun onPackageOrderCancelled(orderNo: String)
    fun showPackageOrders(packageOrderListReq: PackageOrderListReq)
}

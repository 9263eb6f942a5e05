/*
 * Drives the package-card order screen: it lists the available packages, submits a new package
 * order, lists existing orders for a branch and payment status, and cancels an order by number.
 * Each method checks the network, builds a one-off ViewSubscriber that forwards the emitted value
 * to one PackageOrderView callback, and subscribes it to a MemberService call with the presenter's
 * lifecycleProvider. The methods keep no state between calls, so after a commit or cancel the
 * caller must request the lists again to see the change.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.PackageOrderView
import com.valbetor.memberCenter.data.protocol.CommitMainPackageReq
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 次卡套餐
 */
class MainPackagePresenter :BasePresenter<PackageOrderView>(){

    /**
     * Must be injected before any of the four methods runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //提交次卡套餐
    fun commitMainPackage(commitMainPackageReq: CommitMainPackageReq) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val subscriber = object: ViewSubscriber<String>(view){
            // The emitted string goes straight to onPackageOrderCommitted; the view decides what to show.
            override fun onNext(t: String) {
                super.onNext(t)

                view.onPackageOrderCommitted(t)
            }

        }

        // The request object is sent exactly as the caller built it; no fields are filled in here.
        memberService.commitMainPackage(commitMainPackageReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //获取次卡套餐
    fun loadMainPackages() {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val subscriber = object: ViewSubscriber< List<MainPackageInnerInfo>>(view){
            override fun onNext(t:  List<MainPackageInnerInfo>) {
                super.onNext(t)

                view.showMainPackages(t)
            }

        }

        memberService.getMainPackages()
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //查询次卡记录
    fun loadPackageOrders(braId: String ,payStatus: String) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val subscriber = object: ViewSubscriber<PackageOrderListReq>(view){
            // The order list arrives typed as PackageOrderListReq, and that same object is what
            // showPackageOrders receives.
            override fun onNext(t:  PackageOrderListReq) {
                super.onNext(t)

                view.showPackageOrders(t)
            }

        }

        // braId and payStatus are passed by position, so their order must match the parameters of
        // getPackageOrderList.
        memberService.getPackageOrderList(braId, payStatus)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //取消次卡订单
    fun cancelPackageOrder(orderNum: String ) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val subscriber = object: ViewSubscriber<String>(view){
            // Every emitted value reaches onPackageOrderCancelled unchanged; the string is not inspected
            // here.
            override fun onNext(t:  String) {
                super.onNext(t)

                view.onPackageOrderCancelled(t)
            }

        }

        // orderNum is sent as given; an empty string is not rejected before the request.
        memberService.cancelPackageOrder(orderNum)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}

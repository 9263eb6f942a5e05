/*
 * Manages product units for UnitView: add, list, update and delete. Each is guarded by
 * checkNetworkAndRefresh and sent as one GoodsApi request through executeWithLifecycle. On
 * success, the list request passes its UnitInfo list to showUnits. The add, update and delete
 * requests ignore the returned Boolean and only trigger a view callback: showSaving, hideSaving
 * and showUnitEmpty respectively.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.UnitInfo
import com.valbetor.goodscenter.data.protocol.UnitReq
import com.valbetor.goodscenter.view.UnitView
import javax.inject.Inject

class UnitPresenter : BasePresenter<UnitView>() {

    @Inject
    lateinit var goodsService: GoodsApi

    /**
     *  添加商品单位
     */
    fun addUnit(unit: UnitReq) {
        // If the check fails, the method returns before any request, so no view callback follows.
        if (!checkNetworkAndRefresh()) return

        executeWithLifecycle(goodsService.addUnit(unit),
                object : ViewSubscriber<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.showSaving()
                    }
                }, lifecycleProvider)
    }

    /**
     * 查询商品单位列表
     */
    fun loadUnits() {
        if (!checkNetworkAndRefresh()) return

        executeWithLifecycle(goodsService.getUnits(),
                object : ViewSubscriber<List<UnitInfo>>(view) {
                    override fun onNext(t: List<UnitInfo>) {
                        super.onNext(t)
                        view.showUnits(t)
                    }
                }, lifecycleProvider)
    }


    /**
     * 修改商品单位
     */
    fun updateUnit(unitId: String, unit: UnitReq) {
        if (!checkNetworkAndRefresh()) return
        // unitId picks the unit to change and unit carries its new values; both go to updateUnit
        // unchanged.
        executeWithLifecycle(goodsService.updateUnit(unitId, unit),
                object : ViewSubscriber<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.hideSaving()
                    }
                }, lifecycleProvider)
    }

    /**
     * 删除商品单位
     */
    fun deleteUnit(unitId: String) {
        if (!checkNetworkAndRefresh()) return
        // No list reload follows a delete; call loadUnits to get fresh data.
        executeWithLifecycle(goodsService.deleteUnit(unitId),
                object : ViewSubscriber<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.showUnitEmpty()
                    }
                }, lifecycleProvider)

    }


}

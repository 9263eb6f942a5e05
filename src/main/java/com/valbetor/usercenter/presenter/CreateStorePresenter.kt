/*
 * Sends store-creation requests and loads management types for a CreateStoreView through the
 * injected UserCenterApi. Each method first calls checkNetworkAndRefresh and returns without a
 * request when it is false. Otherwise the API observable runs through executeWithLifecycle with a
 * ViewSubscriber bound to the view and the presenter's lifecycleProvider, and onNext passes the
 * result to one view method.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.CreateStoreInfo
import com.valbetor.usercenter.data.protocol.CreateStoreReq
import com.valbetor.usercenter.data.protocol.ManageTypeData
import com.valbetor.usercenter.view.CreateStoreView
import javax.inject.Inject

class CreateStorePresenter : BasePresenter<CreateStoreView>() {

    /**
     * Must be injected before any method runs, because reading this lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserCenterApi

    fun createStore(createStoreReq: CreateStoreReq) {
        if (!checkNetworkAndRefresh()) return
        userService.createStore(createStoreReq)
            .executeWithLifecycle(object : ViewSubscriber<CreateStoreInfo>(view) {
                override fun onNext(createStoreInfo: CreateStoreInfo) {
                    super.onNext(createStoreInfo)
                    view.showCreateStoreResult(createStoreInfo)
                }
            }, lifecycleProvider)
    }

    fun loadManageTypes(){
        if (!checkNetworkAndRefresh()) return
        userService.getManageType()
            .executeWithLifecycle(object : ViewSubscriber<ManageTypeData>(view) {
                override fun onNext(t: ManageTypeData) {
                    super.onNext(t)
                    view.showManageType(t)
                }
            }, lifecycleProvider)
    }

}

/*
 * Asks the backend whether a newer build exists for this app and passes the answer to
 * AppUpdateView. retailService must be injected before checkAppUpdate runs.
 */
package com.valbetor.umepos.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.presenter.view.AppUpdateView
import com.valbetor.umepos.service.RetailService
import javax.inject.Inject

class AppUpdatePresenter : BasePresenter<AppUpdateView>() {


    @Inject
    lateinit var retailService: RetailService

    fun checkAppUpdate(appVersion:String){
        if(!checkNetwork())
            return
        // Returns with no view callback when checkNetwork fails. The package name is fixed, so
        // only appVersion varies between calls, and the subscription is bound to
        // lifecycleProvider.
        executeWithLifecycle(retailService.getAppVersion("com.valbetor.umepos",appVersion),
            object : ViewSubscriber<AppUpdateMsgInfo>(view) {

                override fun onNext(t: AppUpdateMsgInfo) {
                    super.onNext(t)
                    view.showAppUpdate(t)
                }
            },
            lifecycleProvider
        )
    }


}

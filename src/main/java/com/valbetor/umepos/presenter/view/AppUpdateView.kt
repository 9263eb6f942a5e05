/*
 * Receives the version check result that AppUpdatePresenter delivers on success.
 */
package com.valbetor.umepos.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo

interface AppUpdateView:BaseView {
    fun showAppUpdate(msgInfo:AppUpdateMsgInfo)
}

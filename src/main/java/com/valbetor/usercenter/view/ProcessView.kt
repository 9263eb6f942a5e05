/*
 * View contract for process records and owner package data, plus a completion callback that takes
 * no argument.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.OwnerPackageInfo
import com.valbetor.usercenter.data.protocol.ProcessInfo

/**
 * 流程视图接口
 */
interface ProcessView : BaseView {
    fun showProcessInfo(info: ProcessInfo)
    fun showOwnerPackage(info: OwnerPackageInfo)
    fun onProcessComplete()
}

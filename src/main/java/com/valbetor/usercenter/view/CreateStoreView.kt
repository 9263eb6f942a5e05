/*
 * View contract for store creation, with one callback for the creation result and another for
 * manage-type data.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.CreateStoreInfo
import com.valbetor.usercenter.data.protocol.ManageTypeData

interface CreateStoreView : BaseView {
    fun showCreateStoreResult(result: CreateStoreInfo)
    fun showManageType(data: ManageTypeData)
}

/*
 * Holds an injected UserCenterApi for a UserCenterMarkerView and declares no methods that call it.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.usercenter.view.UserCenterMarkerView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

class UserPresenter : BasePresenter<UserCenterMarkerView>() {

    @Inject
    lateinit var userService: UserCenterApi

}

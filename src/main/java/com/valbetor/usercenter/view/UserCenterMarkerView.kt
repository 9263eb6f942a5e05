package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * 用户中心标记视图接口
 */
interface UserCenterMarkerView : BaseView

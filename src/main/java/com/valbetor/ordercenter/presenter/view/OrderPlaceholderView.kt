package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * 占位界面
 */
interface OrderPlaceholderView : BaseView {
}

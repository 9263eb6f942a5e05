/*
 * Marker view interface that adds nothing to BaseView and serves as the type parameter of
 * PreferentialPresenter.
 */
package com.valbetor.preferentialCenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface PreferentialView: BaseView {
}

/*
 * Presenter for PreferentialView that only holds an injected PreferentialService and defines no
 * requests of its own.
 */
package com.valbetor.preferentialCenter.di.presenter

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.preferentialCenter.presenter.view.PreferentialView
import com.valbetor.preferentialCenter.service.PreferentialService
import javax.inject.Inject

class PreferentialPresenter : BasePresenter<PreferentialView>() {

    @Inject
    lateinit var preferentialService: PreferentialService
}

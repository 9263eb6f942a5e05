/*
 * Callbacks a presenter calls on its screen: errors as BaseException, plus the network check
 * hooks.
 */
package com.valbetor.baselibrary.mvp.view

import com.valbetor.baselibrary.rx.BaseException

interface BaseView {

    fun showError(e: BaseException)

    fun checkNetwork()

    fun checkNetworkAndRefresh()

}

/*
 * Subscriber tied to a BaseView that calls checkNetworkAndRefresh on each item and on each error,
 * then passes the error to showError.
 */
package com.valbetor.baselibrary.rx

import com.valbetor.baselibrary.mvp.view.BaseView
import rx.Subscriber

open class ViewSubscriber<T>(private val view: BaseView) : Subscriber<T>() {
    override fun onCompleted() {
    }

    override fun onNext(t: T) {
        view.checkNetworkAndRefresh()
    }

    override fun onError(e: Throwable?) {
        view.checkNetworkAndRefresh()
        if (e != null) {
            e.printStackTrace()
            if (e is BaseException) view.showError(e)
            else {
                // Errors that are not BaseException are wrapped with status 520 and their message,
                // or an empty string if the message is null.
                view.showError(BaseException(520, e.message ?: ""))
                e.printStackTrace()
            }
        }
    }
}

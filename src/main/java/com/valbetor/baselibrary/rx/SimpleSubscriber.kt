/*
 * Subscriber base with an empty onCompleted, so subclasses supply only onNext and onError.
 */
package com.valbetor.baselibrary.rx

import rx.Subscriber

abstract class SimpleSubscriber<T> : Subscriber<T>() {
    override fun onCompleted() {
    }
}

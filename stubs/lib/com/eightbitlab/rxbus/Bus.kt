// Stand-in for RxBus (com.eightbitlab.rxbus, RxJava 1; not served by the registry): only the members this app calls.
package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subscriptions.CompositeSubscription

/**
 * One event stream for the whole app: send puts an event on it, observe<T> sees the events of
 * type T sent after subscribing. Subscriptions registered for a subscriber end with unregister.
 */
object Bus {

    @PublishedApi
    internal val bus: SerializedSubject<Any, Any> = PublishSubject.create<Any>().toSerialized()

    private val subscriptions = HashMap<Any, CompositeSubscription>()

    fun send(event: Any) {
        bus.onNext(event)
    }

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    fun unregister(subscriber: Any) {
        val composite = synchronized(subscriptions) { subscriptions.remove(subscriber) }
        composite?.unsubscribe()
    }

    internal fun register(subscriber: Any, subscription: Subscription) {
        synchronized(subscriptions) {
            subscriptions.getOrPut(subscriber) { CompositeSubscription() }.add(subscription)
        }
    }
}

fun Subscription.registerInBus(subscriber: Any) {
    Bus.register(subscriber, this)
}

/*
 * Factory that wraps lifecycle.d() and correspondingEvents in an f_2, whose call applies them to a
 * source.
 */
package com.trello.rxlifecycle;

import rx.l.o;

public class d_2 {

    public static <T, R> c_2<T> a(
            rx.c_2<R> lifecycle, o<R, R> correspondingEvents) {
        com.trello.rxlifecycle.g.a_2.a(lifecycle, "lifecycle == null");
        com.trello.rxlifecycle.g.a_2.a(correspondingEvents, "correspondingEvents == null");

        return new f_2<T, R>(lifecycle.d(), correspondingEvents);
    }
}

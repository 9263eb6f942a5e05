/*
 * Combines two views of lifecycle into a Boolean stream, passing errors to a_2.a and results to
 * a_2.b.
 */
package com.trello.rxlifecycle;

import rx.l.o;
import rx.l.p;

final class e_2 {

    static <T> rx.c_2<Boolean> a(
            rx.c_2<T> lifecycle,
            o<T, T> correspondingEvents
    ) {

        return rx.c_2.a(
                lifecycle.c(1).c(correspondingEvents),
                lifecycle.b(1),
                new p<T, T, Boolean>() {
                    @Override
                    public Boolean call(T bindUntil, T onLifecycle) {
                        // Example: a target of X with an event of X gives true, and an event of Y
                        // gives false.
                        return onLifecycle.equals(bindUntil);
                    }
                }
        )
                .d(a_2.a)
                .e(a_2.b);
    }
}

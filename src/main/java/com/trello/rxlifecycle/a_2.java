/*
 * Holds two shared functions: one that accepts only lifecycle-outside errors and one that passes a
 * Boolean through unchanged.
 */
package com.trello.rxlifecycle;

import java.util.concurrent.CancellationException;

import rx.l.o;

final class a_2 {

    static final o<Throwable, Boolean> a = new o<Throwable, Boolean>() {
        @Override
        public Boolean call(Throwable t) {
            // Only OutsideLifecycleException yields true; any other throwable goes to
            // rx.exceptions.a_2.b, and if that call returns, throw null raises a
            // NullPointerException.
            if (!(t instanceof OutsideLifecycleException)) {
                rx.exceptions.a_2.b(t);
                // not expected to return
                throw null;
            }
            return true;
        }
    };

    static {
        new o<Object, rx.c_2<Object>>() {
            @Override
            public rx.c_2<Object> call(Object error) {
                return rx.c_2.a(new CancellationException());
            }
        };
    }

    static final o<Boolean, Boolean> b = new o<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean bool) {
            return bool;
        }
    };
}

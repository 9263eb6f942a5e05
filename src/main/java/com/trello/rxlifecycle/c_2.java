/*
 * Specializes rx.c_2.c_3 so that the input and output share the type T.
 */
package com.trello.rxlifecycle;

public interface c_2<T> extends rx.c_2.c_3<T, T> {
}

/*
 * Generic interface whose method r returns a c_2 for any type T.
 */
package com.trello.rxlifecycle;

public interface b_2<E> {
    <T> c_2<T> r();

}

/*
 * Init callback that adds progress messages to PayCallBack's success and error callbacks.
 */
package com.solsatia.core.callback;

public interface InitCallback extends PayCallBack{
    void onProcess(String msg);
}

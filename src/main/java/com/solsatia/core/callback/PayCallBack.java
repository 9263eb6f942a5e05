/*
 * Callback that receives a result string on success or a code string on error.
 */
package com.solsatia.core.callback;

public interface PayCallBack {

    void onSuccess(String res);

    void onError(String code);
}

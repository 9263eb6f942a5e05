/*
 * Reports DUKPT key injection; a failure carries the raw state code.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnDukptInjectKeyListener {
    void onSuccess();

    void onFail(int state);
}

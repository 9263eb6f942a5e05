/*
 * Shared listener for TLV reads and writes and for AID and key loads, with one callback per kind.
 */
package com.dorvovan.oaf.api.emv;

public interface OnLoadEmvAttributeListener {
    void onGetTlv(LoadEmvAttributeEnum result, byte[] data);

    void onSetTlv(LoadEmvAttributeEnum result);

    void onUpdateAID(LoadEmvAttributeEnum result, byte[] data);

    void onUpdatePublicKey(LoadEmvAttributeEnum result, byte[] data);
}

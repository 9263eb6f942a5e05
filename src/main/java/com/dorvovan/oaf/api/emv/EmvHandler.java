/*
 * Asynchronous EMV operations: read and set TLVs, maintain the AID and CA key tables, set the
 * terminal configuration, run a transaction and write the online result back to the card, each
 * answering through its listener.
 */
package com.dorvovan.oaf.api.emv;

public interface EmvHandler {
    void getTlv(byte[] tags, OnLoadEmvAttributeListener l);

    void loadAID(OperateCodeEnum code, byte[] tags, OnLoadEmvAttributeListener l);

    void loadAID(OperateCodeEnum code, AidEntity aidEntity, OnLoadEmvAttributeListener l);

    void loadPublicKey(OperateCodeEnum code, byte[] tags, OnLoadEmvAttributeListener l);

    void loadPublicKey(OperateCodeEnum code, CapkEntity capkEntity, OnLoadEmvAttributeListener l);

    void startEmvProcess(EmvAttributeEntity emvAttributes, OnEmvProcessListener l);

    /**
     * Passes the issuer response of an online authorization to the card.
     */
    void onICCardWriteback(EmvOnlineResultEntity emvOnlineResult, OnCardWritebackListener l);

    void setTerminalConfig(byte[] tag, OnSetTerminalConfigListener l);

    void setTlv(byte[] tag, byte[] value, OnLoadEmvAttributeListener l);
}

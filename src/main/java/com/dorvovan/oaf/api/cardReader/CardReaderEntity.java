/*
 * Holds the settings for one card read: reader type, timeout, track algorithm, key index, random
 * data and order id. The encrypt-card-number setting lives in ConnectionState, not in the
 * instance. Each constructor fills only one of the two algorithm representations.
 */
package com.dorvovan.oaf.api.cardReader;

import org.fenvivio.ConnectionState;

public class CardReaderEntity {
    private CardReaderTypeEnum cardReaderType;
    private int timeOut;
    /**
     * 0：标准银联算法
     * 1：全磁密
     */
    private TrackAlgorithmModeEnum trackAlgorithmEnum;
    private int trackAlgorithmMode = 0;
    private boolean encrypted = false;
    private int keyIndex = 0;
    /**
     * 随机因子信息
     */
    private byte[] randomData = null;
    /**
     * 订单号信息
     */
    private byte[] orderId = null;

    public CardReaderTypeEnum getCardReaderTypeEnum() {
        return cardReaderType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * This form leaves trackAlgorithmMode at 0 unless setTrackAlgorithmMode is called later.
     */
    public CardReaderEntity(CardReaderTypeEnum cardReaderTypeEnum, int timeOut, TrackAlgorithmModeEnum trackAlgorithmModeEnum) {
        this.cardReaderType = cardReaderTypeEnum;
        this.timeOut = timeOut;
        this.trackAlgorithmEnum = trackAlgorithmModeEnum;
    }

    /**
     * @param mode 请参考 {@link #trackAlgorithmEnum} 的说明
     */
    public CardReaderEntity(CardReaderTypeEnum cardReaderTypeEnum, int timeOut, int mode) {
        this.cardReaderType = cardReaderTypeEnum;
        this.timeOut = timeOut;
        this.trackAlgorithmMode = mode;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    /**
     * This reads and writes the process-wide ConnectionState flag, not a field. It is shared
     * by every instance, and CardInfoEntity checks it when parsing a card number.
     */
    public boolean isEncryCardNumer() {
        return ConnectionState.getInstance().isEncryptCardNumber();
    }

    public void setEncryCardNumer(boolean encryCardNumer) {
        ConnectionState.getInstance().setEncryptCardNumber(encryCardNumer);
    }


    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    /**
     * The stored array reference is returned as is, so changes made by a caller are seen by every
     * later reader of this entity.
     */
    public byte[] getRandomData() {
        return randomData;
    }

    public void setRandomData(byte[] randomData) {
        this.randomData = randomData;
    }


    public byte[] getOrderId() {
        return orderId;
    }

    public void setOrderId(byte[] orderId) {
        this.orderId = orderId;
    }

    public int getTrackAlgorithmMode() {
        return trackAlgorithmMode;
    }

    public void setTrackAlgorithmMode(int trackAlgorithmMode) {
        this.trackAlgorithmMode = trackAlgorithmMode;
    }

    public TrackAlgorithmModeEnum getTrackAlgorithmModeEnum() {
        return trackAlgorithmEnum;
    }

}

/*
 * Lists the track encryption modes a card read can select, from the standard bank algorithm to
 * DUKPT. CardReaderEntity carries one as its algorithm choice.
 */
package com.dorvovan.oaf.api.cardReader;

public enum TrackAlgorithmModeEnum {
    /**
     * 标准银联算法
     */
    STANDARD_UNIONPAY_ALGORITH,
    /**
     * 全磁密
     */
    FULL_TRACK_ENCRYPTION,
    /**
     * 固定密钥加密
     */
    FIXEDKEY_ENCRYPTION,
    /**
     * 主密钥分散
     */
    DISPERSED_BY_MASTERKEY,
    /**
     * 随机分散
     */
    DISPERSED_BY_RANDOM,
    /**
     * WK标准加密
     */
    ENCRYPT_BY_STANDARD_WKEY,
    /**
     * DUKPT
     */
    DUKPT,
}

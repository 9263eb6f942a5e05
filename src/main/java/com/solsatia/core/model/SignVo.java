/*
 * Serializable signature data: the returned bitmap string and its transaction number.
 */
package com.solsatia.core.model;

import java.io.Serializable;

public class SignVo implements Serializable {
    public String bitmapResult; //交易签名返回的字符串
    public String txnNo; //根据流水号获取签名ID
}

package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

import java.nio.charset.Charset;

/**
 * Merchant number, terminal id and merchant name. From a reply: 15 ASCII bytes, 8 ASCII bytes,
 * the name length as two BCD bytes, then the name in UTF-8.
 */
public class TerminalTradeEntity {
    private String merchantNum = "";
    private String terminalId = "";
    private String merchantName = "";

    public TerminalTradeEntity(byte[] data) {
        if (data == null || data.length < 25) {
            return;
        }
        byte[] num = new byte[15];
        byte[] id = new byte[8];
        System.arraycopy(data, 0, num, 0, 15);
        System.arraycopy(data, 15, id, 0, 8);
        merchantNum = ByteUtils.asciiByteArray2String(num);
        terminalId = ByteUtils.asciiByteArray2String(id);
        int length = Math.min(ByteUtils.bcdByteArray2Int(data[23], data[24]), data.length - 25);
        merchantName = new String(data, 25, length, Charset.forName("UTF-8"));
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getMerchantName() {
        return merchantName;
    }
}

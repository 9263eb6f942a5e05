/*
 * Collects the settings for one EMV transaction through setters, and getTlv serializes them into
 * five TLV items in a fixed order.
 */
package com.dorvovan.oaf.api.emv;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.TlvUtils;

/**
 * Parameters of one EMV transaction. getTlv gives 9F02 (amount, 6 BCD bytes), 9C (transaction
 * type), DF7C (flow, 1 = full), DF7D (1 = force online) and DF7E (0 = contact, 1 = contactless).
 */
public class EmvAttributeEntity {
    /**
     * Defaults to twelve zeros, a zero amount, filling 9F02's six BCD bytes.
     */
    private String authAccount = "000000000000";
    private EmvTransFlowEnum emvProcess = EmvTransFlowEnum.FULL;
    private TradeTypeEnum tradeType = TradeTypeEnum.CONSUME;
    private boolean forceOnLine;
    private boolean rf;

    /**
     * The amount as 12 decimal digits, e.g. "000000001500".
     */
    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
    }

    public void setEmvProcess(EmvTransFlowEnum emvProcess) {
        this.emvProcess = emvProcess;
    }

    public void setTradeType(TradeTypeEnum tradeType) {
        this.tradeType = tradeType;
    }

    public void setForceOnLine(boolean forceOnLine) {
        this.forceOnLine = forceOnLine;
    }

    public void setIsRf(boolean rf) {
        this.rf = rf;
    }

    public boolean isRf() {
        return rf;
    }

    public byte[] getTlv() {
        // Two digits go in each byte, so "000000001500" gives the 9F02 value 00 00 00 00 15 00.
        byte[] tlv = TlvUtils.getTLVData("9F02", ByteUtils.hexString2ByteArray(authAccount));
        // CONSUME, ordinal 0, sends the 9C value 00.
        tlv = ByteUtils.combineBytes(tlv, TlvUtils.getTLVData("9C", new byte[]{(byte) tradeType.ordinal()}));
        // Ordinal plus one, so FULL sends DF7C 01.
        tlv = ByteUtils.combineBytes(tlv, TlvUtils.getTLVData("DF7C", new byte[]{(byte) (emvProcess.ordinal() + 1)}));
        tlv = ByteUtils.combineBytes(tlv, TlvUtils.getTLVData("DF7D", new byte[]{(byte) (forceOnLine ? 1 : 0)}));
        return ByteUtils.combineBytes(tlv, TlvUtils.getTLVData("DF7E", new byte[]{(byte) (rf ? 1 : 0)}));
    }
}

package com.dorvovan.oaf.api.emv;

/**
 * The issuer response of an online transaction, as TLV, to be written back to the card.
 */
public class EmvOnlineResultEntity {
    private byte[] tlvData;

    public byte[] getTLVData() {
        return tlvData;
    }
}

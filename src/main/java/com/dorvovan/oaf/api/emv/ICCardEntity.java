/*
 * Parses an EMV result payload once, in the constructor: one result byte, then a BER-TLV walk that
 * keeps four tags and skips the others. The defaults hold failure and empty strings, so empty or
 * truncated input ends the walk early instead of throwing.
 */
package com.dorvovan.oaf.api.emv;

import com.dorvovan.common.ByteUtils;

/**
 * Result of an EMV process. Byte 0 is the terminal's deal result (0 done, 1 failed; an empty
 * payload counts as failed); BER-TLV items follow: 5A card number, 5F24 expiry date, 5F34 card
 * sequence number and 57 the encrypted track 2, all kept as hex text.
 */
public class ICCardEntity {
    private int terminalDealResult = 1;
    private String cardNumber = "";
    private String expiryDate = "";
    private String serials = "";
    private String track2 = "";

    public ICCardEntity(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        terminalDealResult = data[0];
        int offset = 1;
        while (offset < data.length) {
            int tagStart = offset;
            // Low five bits all set mean a multi-byte tag, and later bytes continue it while bit 8
            // is set, so 5F 24 is two bytes.
            if ((data[offset++] & 0x1F) == 0x1F) {
                while (offset < data.length && (data[offset++] & 0x80) != 0) {
                }
            }
            if (offset >= data.length) {
                return;
            }
            String tag = ByteUtils.getHexString(data, tagStart, offset - 1);
            int length = data[offset++] & 0xFF;
            // Long form: 81 C8 takes one more byte, giving 200; exactly 0x80 stays as a length of
            // 128.
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count && offset < data.length; i++) {
                    length = (length << 8) | (data[offset++] & 0xFF);
                }
            }
            // Stops rather than reading past the end.
            if (length > data.length - offset) {
                return;
            }
            String value = ByteUtils.getHexString(data, offset, offset + length - 1);
            offset += length;
            // A repeated tag overwrites the earlier value.
            if ("5A".equals(tag)) {
                // Drops a trailing F pad, so 476173900101011F becomes 476173900101011.
                cardNumber = value.endsWith("F") ? value.substring(0, value.length() - 1) : value;
            } else if ("5F24".equals(tag)) {
                expiryDate = value;
            } else if ("5F34".equals(tag)) {
                serials = value;
            } else if ("57".equals(tag)) {
                track2 = value;
            }
        }
    }

    public int getTerminalDealResult() {
        return terminalDealResult;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSerials() {
        return serials;
    }

    public String getTrack2() {
        return track2;
    }
}

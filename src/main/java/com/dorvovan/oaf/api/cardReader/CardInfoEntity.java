/*
 * Holds the data from one card read: type, card number, three track values with their lengths,
 * expiry date, service code and cardholder name. The byte-array constructor parses a fixed-order
 * reply field by field, advancing an offset. It stops at the first field that does not fit, so
 * every later field keeps its empty or zero default. The shared ConnectionState encrypt flag
 * decides whether the stored card number is masked.
 */
package com.dorvovan.oaf.api.cardReader;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.RegularUtils;

import org.fenvivio.ConnectionState;

public class CardInfoEntity {

    private byte cardType;

    private String cardNumber = "";

    private String track1 = "";

    private String track2 = "";

    private String track3 = "";

    private int track1Len = 0;

    private int track2Len = 0;

    private int track3Len = 0;

    private String expiryDate = "";

    private String serviceCode = "";

    private String cardholderName = "";

    /**
     * Copies every field except the three track lengths, which stay 0 in the copy.
     */
    public CardInfoEntity(CardInfoEntity cardInfoEntity) {
        cardType = cardInfoEntity.getCardType();
        cardNumber = cardInfoEntity.getCardNumber();
        track1 = cardInfoEntity.getTrack1();
        track2 = cardInfoEntity.getTrack2();
        track3 = cardInfoEntity.getTrack3();
        expiryDate = cardInfoEntity.getExpiryDate();
        serviceCode = cardInfoEntity.getServiceCode();
        cardholderName = cardInfoEntity.getCardholderName();
    }

    public CardInfoEntity() {

    }

    public String getCardNumber() {
        return cardNumber;
    }

    public byte getCardType() {
        return cardType;
    }


    public String getCardholderName() {
        return cardholderName;
    }


    public String getExpiryDate() {
        return expiryDate;
    }


    public String getServiceCode() {
        return serviceCode;
    }


    public String getTrack1() {
        return track1;
    }


    public int getTrack1Len() {
        return track1Len;
    }


    public String getTrack2() {
        return track2;
    }


    public int getTrack2Len() {
        return track2Len;
    }


    public String getTrack3() {
        return track3;
    }


    public int getTrack3Len() {
        return track3Len;
    }

    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    /**
     * The reply layout is: 1 type byte, a 19-byte ASCII card number, then for each of three tracks
     * a 2-byte length and that many data bytes. After that come 6 bytes with three more lengths, 4
     * ASCII expiry bytes, 3 ASCII service-code bytes, a 1-byte name length and the name. Null
     * input leaves all defaults.
     */
    public CardInfoEntity(byte[] data) {
        if (data == null) {
            return;
        }
        byte[] temp = new byte[19];
        //最小长度为卡号的长度
        if (data.length < temp.length) {
            return;
        }
        int offset = 0;
        cardType = data[offset++];
        LogUtils.debug("返回的卡片类型：{}", Integer.toHexString(cardType));
        // Only types 0x01, 0x21, 0x04 and 0x41 are parsed further. Any other type keeps only
        // cardType, and every other field stays empty.
        if (cardType == 1
                || cardType == 33
                || cardType == 4
                || cardType == 65) {//读到了卡片
            // Input of exactly 19 bytes passes the first check but fails here, because the type
            // byte plus the number needs 20.
            if (data.length < offset + temp.length) {
                return;
            }
            System.arraycopy(data, offset, temp, 0, temp.length);
            offset += 19;
            cardNumber = ByteUtils.asciiByteArray2String(temp).trim();
            // The number is trimmed first, then at most one trailing lowercase f is removed. An
            // uppercase F stays.
            if (cardNumber.endsWith("f"))
                cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
            // While the shared encrypt flag is set, the number as read goes to setPlainCardNumber.
            // cardNumber then keeps the result of RegularUtils.getHidenCardNumber.
            if (ConnectionState.getInstance().isEncryptCardNumber()){
                ConnectionState.getInstance().setPlainCardNumber(cardNumber);
                cardNumber = RegularUtils.getHidenCardNumber(cardNumber);
            }
            LogUtils.debug("cardNumber len:{}", cardNumber.length());
            //如果长度不跟预想的一样的话中止
            if (data.length < offset + 2) {
                return;
            }
            // Java evaluates arguments left to right, so the byte at the lower offset is the first
            // argument to the BCD decoder.
            track1Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            LogUtils.debug("track1 len:{}", track1Len);

            temp = new byte[track1Len];
            //如果长度不跟预想的一样的话中止
            if (temp.length > data.length - offset) {
                return;
            }
            System.arraycopy(data, offset, temp, 0, temp.length);
            offset += track1Len;
            // The raw track bytes are kept as a hex string, not as text.
            track1 = ByteUtils.byteArray2HexString(temp);
            LogUtils.debug("track1 hex len:{}", track1.length());

            if (data.length < offset + 2) {
                return;
            }
            track2Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            LogUtils.debug("track2 len:{}", track2Len);
            temp = new byte[track2Len];
            //如果长度不跟预想的一样的话中止
            if (temp.length > data.length - offset) {
                return;
            }
            System.arraycopy(data, offset, temp, 0, temp.length);
            offset += track2Len;
            track2 = ByteUtils.byteArray2HexString(temp);
            LogUtils.debug("track2 hex len:{}", track2.length());

            if (data.length < offset + 2) {
                return;
            }
            track3Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            LogUtils.debug("track3 len:{}", track3Len);
            temp = new byte[track3Len];
            //如果长度不跟预想的一样的话中止
            if (temp.length > data.length - offset) {
                return;
            }
            System.arraycopy(data, offset, temp, 0, temp.length);
            offset += track3Len;
            track3 = ByteUtils.byteArray2HexString(temp);
            LogUtils.debug("track3 hex len:{}", track3.length());

            // All six bytes are checked before any of the three lengths is read, so a short tail
            // leaves the earlier lengths intact.
            if (data.length < offset + 6) {
                return;
            }
            // These values overwrite the track lengths read before each track, so the getters
            // return these later values.
            track1Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            track2Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            track3Len = ByteUtils.bcdByteArray2Int(data[offset++], data[offset++]);
            LogUtils.debug("track data length, track1Len:{} track2Len:{} track3Len:{}", track1Len, track2Len, track3Len);

            if (data.length < offset + 4) {
                return;
            }
            temp = new byte[4];
            System.arraycopy(data, offset, temp, 0, 4);
            offset += 4;
            expiryDate = ByteUtils.asciiByteArray2String(temp);
            LogUtils.debug("expiryDate:{}", expiryDate);

            if (data.length < offset + 3) {
                return;
            }
            temp = new byte[3];
            System.arraycopy(data, offset, temp, 0, 3);
            offset += 3;
            serviceCode = ByteUtils.asciiByteArray2String(temp);
            LogUtils.debug("serviceCode:{}", serviceCode);

            if (data.length < offset + 1) {
                return;
            }
            // The name length is a single byte, given a zero high byte so the same two-byte BCD
            // decoder can read it.
            int nameLen = ByteUtils.bcdByteArray2Int((byte) 0, data[offset++]);
            if (nameLen > data.length - offset) {
                return;
            }
            // A zero length leaves cardholderName as the empty string.
            if (nameLen != 0) {
                temp = new byte[nameLen];
                System.arraycopy(data, offset, temp, 0, nameLen);
                cardholderName = ByteUtils.asciiByteArray2String(temp);
                LogUtils.debug("cardholderName:{}", cardholderName);
            }

        }
    }

}

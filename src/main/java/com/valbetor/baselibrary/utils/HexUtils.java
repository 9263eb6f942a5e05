/*
 * Formats byte arrays as space-separated upper-case hex pairs. A static initializer builds two
 * 256-entry lookup tables holding the high-nibble and low-nibble digit of every byte value, and
 * toHexString reads both for each byte.
 */
package com.valbetor.baselibrary.utils;

public class HexUtils {
    private final static byte[] HEX_HIGH;
    private final static byte[] HEX_LOW;

    static {
        byte[] digits = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39,
                0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
        int i = 0,j=0,max=0x100;
        byte[] ho = new byte[max];
        byte[] lo = new byte[max];

        for (i = 0; i < max; i++) {
            j=i>>>4;
            ho[i] = digits[j];
            j=i&0x0F;
            lo[i] = digits[j];
        }
        HEX_HIGH = ho;
        HEX_LOW = lo;
    }


    /**
     * Gives "empty" for a null or empty array and a message when startPos is past the end;
     * otherwise prints the byte at startPos and then at most maxPrintLen - 1 more, e.g.
     * {0x01,0xAB,0xFF} from 0 with maxPrintLen 2 gives "01 AB".
     */
    public static String toHexString(final byte[] buff, int startPos, int maxPrintLen) {
        if (null == buff || buff.length == 0) {
            return "empty";
        }

        final byte[] exbuff = buff;
        if (startPos >= buff.length) {
            return "out of length,totallen:" + buff.length + ",offset:" + startPos;
        }

        StringBuffer hexstr = new StringBuffer();

        int i = startPos, v = 0;


        v = (int) exbuff[i] & 0xFF;
        hexstr.append((char) HEX_HIGH[v]);
        hexstr.append((char) HEX_LOW[v]);

        for (i=startPos+1;i< buff.length&&i-startPos<maxPrintLen; i++){
            hexstr.append(' ');
            v = (int) exbuff[i] & 0xFF;
            hexstr.append((char) HEX_HIGH[v]);
            hexstr.append((char) HEX_LOW[v]);
        }

        return hexstr.toString();
    }

    public static String toHexString(final byte[] buff){
        return toHexString(buff,0,buff.length);
    }
}

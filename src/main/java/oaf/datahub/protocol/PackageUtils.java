/*
 * Builds and checks the byte frames of a device protocol and names its two-byte command codes.
 * buildFrame and buildAck lay out each frame in this order: three 0x04 header bytes, a zero byte,
 * the two-byte model code chosen by setModel, a high-byte-first length, a flag byte, a one-byte
 * command, two status bytes, any payload, a 0x03 end marker and two checksum bytes. isValidFrame
 * checks incoming frames against this layout, and getPayloadLength and extractPayload read the
 * payload back. setModel must run on the same instance before anything is built, because modelCode
 * is its only state.
 */
package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.CRC16;

import java.util.concurrent.atomic.AtomicInteger;

public class PackageUtils {

    /**
     * Every code is two bytes, and the first byte groups related commands, as the name aliases
     * further down show: '*' device control, 0xA1 firmware and clock, 0xB1 display, 0xC1 records,
     * 0xD1 trade, 0xE1 card reading and beeper, 0xF1 keys and input, 0x1B printer, 0x1C EMV and
     * 0x1D IC card.
     */
    public static final byte[] CMD_2A_05 = new byte[]{'*', 0x05};
    public static final byte[] CMD_2A_0B = new byte[]{'*', 0x0B};
    public static final byte[] CMD_2A_0C = new byte[]{'*', 0x0C};
    public static final byte[] CMD_AUTH = new byte[]{'*', 0x0D};
    public static final byte[] CMD_2A_0F = new byte[]{'*', 0x0F};

    public static final byte[] CMD_2A_0E = new byte[]{'*', 0x0E};


    public static final byte[] CMD_A1_01 = new byte[]{(byte) 0xA1, (byte) 0x01};
    public static final byte[] CMD_A1_D8 = new byte[]{(byte) 0xA1, (byte) 0xD8};
    public static final byte[] CMD_A1_DA = new byte[]{(byte) 0xA1, (byte) 0xDA};

    public static final byte[] CMD_B1_D1 = new byte[]{(byte) 0xB1, (byte) 0xD1};
    public static final byte[] CMD_B1_D2 = new byte[]{(byte) 0xB1, (byte) 0xD2};
    public static final byte[] CMD_B1_D3 = new byte[]{(byte) 0xB1, (byte) 0xD3};
    public static final byte[] CMD_C1_D3 = new byte[]{(byte) 0xC1, (byte) 0xD3};
    public static final byte[] CMD_C1_D4 = new byte[]{(byte) 0xC1, (byte) 0xD4};
    public static final byte[] CMD_C1_D5 = new byte[]{(byte) 0xC1, (byte) 0xD5};

    public static final byte[] CMD_D1_D1 = new byte[]{(byte) 0xD1, (byte) 0xD1};
    public static final byte[] CMD_D1_D2 = new byte[]{(byte) 0xD1, (byte) 0xD2};
    public static final byte[] CMD_E1_01 = new byte[]{(byte) 0xE1, (byte) 0x01};
    public static final byte[] CMD_E1_03 = new byte[]{(byte) 0xE1, (byte) 0x03};
    public static final byte[] CMD_E1_04 = new byte[]{(byte) 0xE1, (byte) 0x04};
    public static final byte[] CMD_E1_05 = new byte[]{(byte) 0xE1, (byte) 0x05};
    public static final byte[] CMD_F1_D1 = new byte[]{(byte) 0xF1, (byte) 0xD1};
    public static final byte[] CMD_F1_D2 = new byte[]{(byte) 0xF1, (byte) 0xD2};
    public static final byte[] CMD_F1_D4 = new byte[]{(byte) 0xF1, (byte) 0xD4};
    public static final byte[] CMD_F1_D5 = new byte[]{(byte) 0xF1, (byte) 0xD5};

    public static final byte[] CMD_F1_D6 = new byte[]{(byte) 0xF1, (byte) 0xD6};
    public static final byte[] CMD_F1_D7 = new byte[]{(byte) 0xF1, (byte) 0xD7};
    public static final byte[] CMD_F1_D8 = new byte[]{(byte) 0xF1, (byte) 0xD8};
    public static final byte[] CMD_F1_DA = new byte[]{(byte) 0xF1, (byte) 0xDA};
    public static final byte[] CMD_F1_DB = new byte[]{(byte) 0xF1, (byte) 0xDB};
    public static final byte[] CMD_F1_DE = new byte[]{(byte) 0xF1, (byte) 0xDE};
    public static final byte[] CMD_F1_DF = new byte[]{(byte) 0xF1, (byte) 0xDF};
    public static final byte[] CMD_F1_C1 = new byte[]{(byte) 0xF1, (byte) 0xC1};
    public static final byte[] CMD_F1_C2 = new byte[]{(byte) 0xF1, (byte) 0xC2};
    public static final byte[] CMD_F1_C3 = new byte[]{(byte) 0xF1, (byte) 0xC3};
    public static final byte[] CMD_F1_C4 = new byte[]{(byte) 0xF1, (byte) 0xC4};
    public static final byte[] CMD_F1_C5 = new byte[]{(byte) 0xF1, (byte) 0xC5};
    public static final byte[] CMD_1B_49 = new byte[]{(byte) 0x1B, (byte) 0x49};
    public static final byte[] CMD_1B_47 = new byte[]{(byte) 0x1B, (byte) 0x47};
    public static final byte[] CMD_1B_46 = new byte[]{(byte) 0x1B, (byte) 0x46};
    public static final byte[] CMD_1B_D4 = new byte[]{(byte) 0x1B, (byte) 0xD4};
    public static final byte[] CMD_1B_53 = new byte[]{(byte) 0x1B, (byte) 0x53};
    /**
     * Holds the same two bytes as CMD_1B_53 in a separate array, so Arrays.equals cannot tell the
     * two apart and only a reference comparison can.
     */
    public static final byte[] CMD_1B_53_ALT = new byte[]{(byte) 0x1B, (byte) 0x53};
    public static final byte[] CMD_1B_D1 = new byte[]{(byte) 0x1B, (byte) 0xD1};
    public static final byte[] CMD_1C_01 = new byte[]{(byte) 0x1C, (byte) 0x01};
    public static final byte[] CMD_1C_02 = new byte[]{(byte) 0x1C, (byte) 0x02};
    public static final byte[] CMD_1C_03 = new byte[]{(byte) 0x1C, (byte) 0x03};
    public static final byte[] CMD_1C_04 = new byte[]{(byte) 0x1C, (byte) 0x04};
    public static final byte[] CMD_1C_05 = new byte[]{(byte) 0x1C, (byte) 0x05};
    public static final byte[] CMD_1C_06 = new byte[]{(byte) 0x1C, (byte) 0x06};
    public static final byte[] CMD_1C_08 = new byte[]{(byte) 0x1C, (byte) 0x08};

    public static final byte[] CMD_1D_01 = new byte[]{(byte) 0x1D, (byte) 0x01};
    public static final byte[] CMD_1D_04 = new byte[]{(byte) 0x1D, (byte) 0x04};
    public static final byte[] CMD_1D_05 = new byte[]{(byte) 0x1D, (byte) 0x05};
    public static final byte[] CMD_1D_08 = new byte[]{(byte) 0x1D, (byte) 0x08};
    public static final byte[] CMD_1D_09 = new byte[]{(byte) 0x1D, (byte) 0x09};
    public static final byte[] CMD_1D_0D = new byte[]{(byte) 0x1D, (byte) 0x0D};
    public static final byte[] CMD_1D_0E = new byte[]{(byte) 0x1D, (byte) 0x0E};
    public static final byte[] CMD_1F_D3 = new byte[]{(byte) 0x1F, (byte) 0xD3};

    /*
     * Command names. The tree declares the codes above but not which command each one carries, so
     * the names are assigned onto them here; a terminal stand-in must answer with the same table.
     * Replies are dispatched on these names by InstructionDispatcher.
     */
    public static final byte[] CMD_TERMINAL_INFO = CMD_2A_05;
    /**
     * Like CMD_TERMINAL_INFO, each name from here on is the same array object as the code constant
     * it is assigned, not a copy, so comparing with == against either name gives the same answer.
     */
    public static final byte[] CMD_ECHO = CMD_2A_0B;
    public static final byte[] CMD_BATTERY_INFO = CMD_2A_0C;
    /**
     * Answered by an ACK only; MposSession also clears its queue when this one is posted.
     */
    public static final byte[] RESET_COMMAND = CMD_2A_0E;
    /**
     * Answered by an ACK only.
     */
    public static final byte[] ACK_ONLY_COMMAND = CMD_2A_0F;

    public static final byte[] CMD_UPDATE_APP_FIRMWARE = CMD_A1_01;
    public static final byte[] CMD_GET_DATE_TIME = CMD_A1_D8;
    public static final byte[] CMD_SET_DATE_TIME = CMD_A1_DA;

    public static final byte[] CMD_DISPLAY_MULTI_LINE = CMD_B1_D1;
    public static final byte[] CMD_DISPLAY_QR_CODE = CMD_B1_D2;
    public static final byte[] CMD_CLEAR_SCREEN = CMD_B1_D3;

    public static final byte[] CMD_READ_RECORD = CMD_C1_D3;
    public static final byte[] CMD_WRITE_RECORD = CMD_C1_D4;
    public static final byte[] CMD_DELETE_RECORD = CMD_C1_D5;

    public static final byte[] CMD_TERMINAL_TRADE = CMD_D1_D1;
    public static final byte[] CMD_SET_TERMINAL_INFO = CMD_D1_D2;

    public static final byte[] CMD_READ_CARD = CMD_E1_01;
    public static final byte[] CMD_CANCEL = CMD_E1_03;
    public static final byte[] CMD_READ_TRACK = CMD_E1_04;
    public static final byte[] CMD_BEEPER = CMD_E1_05;

    public static final byte[] CMD_UPDATE_MASTER_KEY = CMD_F1_D1;
    public static final byte[] CMD_UPDATE_ENC_MASTER_KEY = CMD_F1_D2;
    public static final byte[] CMD_UPDATE_WORKING_KEY = CMD_F1_D4;
    public static final byte[] CMD_UPDATE_DATA_KEY = CMD_F1_D5;
    public static final byte[] CMD_CALCULATE_MAC = CMD_F1_D6;
    public static final byte[] CMD_INPUT_PIN = CMD_F1_D7;
    public static final byte[] CMD_INPUT_AMOUNT = CMD_F1_D8;
    public static final byte[] CMD_INPUT_TEXT = CMD_F1_DA;
    public static final byte[] CMD_GET_KEY_PRESS = CMD_F1_DB;
    public static final byte[] CMD_DES_BY_TMS_KEY = CMD_F1_DE;
    public static final byte[] CMD_DATA_ENCRYPT_DECRYPT = CMD_F1_DF;
    public static final byte[] CMD_DUKPT_INJECT = CMD_F1_C1;
    public static final byte[] CMD_DUKPT_ENCRYPT = CMD_F1_C2;
    public static final byte[] CMD_DUKPT_CURRENT_KSN = CMD_F1_C3;
    public static final byte[] CMD_DUKPT_KSN_INCREASE = CMD_F1_C4;
    public static final byte[] CMD_DEVICE_TWENTY_ONE = CMD_F1_C5;

    public static final byte[] CMD_PRINT_INIT = CMD_1B_49;
    public static final byte[] CMD_PRINT_GET_STATE = CMD_1B_47;
    public static final byte[] CMD_PRINTER_FEED = CMD_1B_46;
    public static final byte[] CMD_PRINT_WRITE_CONTENT = CMD_1B_D4;
    /**
     * Line spacing and concentration share one code; the first payload byte tells them apart.
     */
    public static final byte[] CMD_PRINT_SET_SPACE_LINE = CMD_1B_53;
    public static final byte[] CMD_PRINT_SET_CONCENTRATION = CMD_1B_53_ALT;
    public static final byte[] CMD_PRINT_INFO = CMD_1B_D1;

    public static final byte[] CMD_SET_AID = CMD_1C_01;
    public static final byte[] CMD_SET_PUBLIC_KEY = CMD_1C_02;
    public static final byte[] CMD_EMV_PROCESS = CMD_1C_03;
    public static final byte[] CMD_SET_TLV = CMD_1C_04;
    public static final byte[] CMD_GET_TERMINAL_ATTRIBUTE = CMD_1C_05;
    public static final byte[] CMD_IC_CARD_WRITE = CMD_1C_06;
    public static final byte[] CMD_CANCEL_EMV = CMD_1C_08;
    /**
     * Contact and contactless EMV start with the same command, so both results come back through
     * CMD_EMV_PROCESS; the channel travels in the TLV.
     */
    public static final byte[] CMD_START_EMV = CMD_EMV_PROCESS;
    /**
     * Refers to the very array of CMD_START_EMV and CMD_EMV_PROCESS, so even a reference
     * comparison cannot separate a contact start from a contactless one.
     */
    public static final byte[] CMD_START_EMV_RF = CMD_EMV_PROCESS;

    public static final byte[] CMD_IC_CARD_STATE = CMD_1D_01;
    public static final byte[] CMD_IC_POWER_ON = CMD_1D_04;
    public static final byte[] CMD_IC_POWER_OFF = CMD_1D_05;
    public static final byte[] CMD_APDU = CMD_1D_08;
    public static final byte[] CMD_SEND_APDU = CMD_1D_09;
    public static final byte[] CMD_AUTH_INFO = CMD_1D_0D;
    public static final byte[] CMD_RSA_PUBLIC_KEY = CMD_1D_0E;

    public static final byte[] CMD_VAR_L0 = CMD_1F_D3;
    /**
     * isValidFrame rejects any frame whose first three bytes differ from these.
     */
    public static final byte[] FRAME_HEADER = new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x04};
    public static final byte[] FRAME_END = new byte[]{(byte) 0x03};
    /**
     * buildAck writes ACK_SUCCESS into bytes 10 and 11 when response is true and ACK_FAILURE when
     * it is false; both are ASCII '0' plus a digit, so isValidFrame accepts either one.
     */
    public static final byte[] ACK_SUCCESS = new byte[]{'0', '0'};
    public static final byte[] ACK_FAILURE = new byte[]{'0', '5'};

    /**
     * Only the first byte of STATUS_MIN and the second byte of each array are compared in
     * isValidFrame.
     */
    private static final byte[] STATUS_MIN = new byte[]{'0', '0'};
    private static final byte[] STATUS_MAX = new byte[]{'0', '9'};

    /**
     * setModel copies one of these into bytes 4 and 5 of every built frame; isValidFrame never
     * checks those bytes.
     */
    private static final byte[] MODEL_K100 = new byte[]{(byte) 0x00, (byte) 0x94};
    private static final byte[] MODEL_K200 = new byte[]{(byte) 0x02, (byte) 0x00};
    /**
     * Null until setModel runs; buildFrame and buildAck read it and throw NullPointerException
     * before then.
     */
    private byte[] modelCode;

    public PackageUtils() {
        new AtomicInteger();
    }


    /**
     * Runs CRC16.Crc16CCITT over the whole body array and compares the two result bytes, in order,
     * with crc[0] and crc[1]; crc needs at least two elements.
     */
    public boolean verifyCrc(byte[] body, byte[] crc) {
        byte[] bytes = CRC16.Crc16CCITT(body, 0, body.length);
        if (bytes[0] == crc[0] && bytes[1] == crc[1]) {
            return true;
        }
        return false;
    }

    /**
     * Takes a whole frame, as extractPayload passes one, reads the length bytes at indexes 6 and 7
     * and subtracts the 4 that buildFrame adds, so a field of 9 gives 5. The frame needs at least
     * 8 bytes, and a field below 4 gives a negative result.
     */
    public int getPayloadLength(byte[] payload) {
        int bodyLength = ByteUtils.byte2int(payload[6], payload[7]);
        int payloadLength = bodyLength - 4;
        return payloadLength;
    }

    /**
     * Returns false for null or for frames under 9 bytes. A frame passes when it opens with the
     * header, byte 3 is zero and byte 8 is 0 or 1. With a 1 it must also be at least 13 bytes long
     * and carry a valid status pair and a matching checksum; a 0 is accepted with neither check.
     */
    public Boolean isValidFrame(byte[] frame) {
        Boolean result = false;
        if (frame == null || frame.length < 9) {
            return result;
        }
        if (frame[0] == FRAME_HEADER[0] && frame[1] == FRAME_HEADER[1] && frame[2] == FRAME_HEADER[2]) {
            if (frame[3] == 0) {

                if (frame[8] == 1 || frame[8] == 0) {

                    if (frame[8] == 1) {
                        if (frame.length < 13) {
                            return result;
                        }
                        byte[] lastTwoBytes = new byte[2];
                        lastTwoBytes[0] = frame[10];
                        lastTwoBytes[1] = frame[11];
                        // The checksummed span is always the ten bytes from index 3 to index 12,
                        // whatever the frame length; in a 15-byte frame from buildAck, that span
                        // runs from the zero byte through the end marker.
                        byte[] body = new byte[10];
                        System.arraycopy(frame, 3, body, 0, 10);
                        byte[] crc16 = new byte[2];
                        // The expected checksum comes from the frame's last two bytes, not from a
                        // fixed index.
                        crc16[0] = frame[frame.length - 2];
                        crc16[1] = frame[frame.length - 1];

                        // Bytes 10 and 11 must be ASCII '0' followed by a digit from '0' to '9'.
                        if (lastTwoBytes[0] != STATUS_MIN[0] || lastTwoBytes[1] < STATUS_MIN[1] || lastTwoBytes[1] > STATUS_MAX[1]) {
                            return result;
                        }

                        if (!verifyCrc(body, crc16)) {
                            return result;
                        }
                    }
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty array for null or for frames under 12 bytes. Otherwise it copies from index
     * 12, just past the status pair, a length from getPayloadLength clamped to the range 0 to
     * frame.length - 12.
     */
    public byte[] extractPayload(byte[] frame) {
        if (frame == null || frame.length < 12) {
            return new byte[0];
        }
        int length = getPayloadLength(frame);
        int available = frame.length - 12;
        // Example: a 20-byte frame whose length field says 9 yields the 5 bytes at indexes 12 to
        // 16. A 14-byte frame claiming 100 yields its last 2 bytes, and a field below 4 yields an
        // empty array.
        if (length < 0) {
            length = 0;
        } else if (length > available) {
            length = available;
        }
        byte[] bytes = new byte[length];
        System.arraycopy(frame, 12, bytes, 0, length);
        return bytes;
    }

    /**
     * Writes the frame into a new array of payload.length + 15 bytes; lastTwoBytes needs at least
     * two elements. Example: a 5-byte payload gives a length field of 0x00 0x09, the payload at
     * indexes 12 to 16, the end marker at 17 and the checksum at 18 and 19.
     */
    public byte[] buildFrame(byte businessType, byte[] lastTwoBytes, byte[] payload) {
        int i = payload.length;
        // Only the low 16 bits of payload length plus 4 are kept, so a payload over 65531 bytes
        // gets a wrapped length field while the array still holds all of it.
        short v = (short) (i + 4);
        byte[] lengthBytes = new byte[2];
        lengthBytes[0] = (byte) ((v >> 8) & 0xFF);
        lengthBytes[1] = (byte) (v & 0xFF);
        byte[] bytes = new byte[15 + i];

        bytes[0] = FRAME_HEADER[0];
        bytes[1] = FRAME_HEADER[1];
        bytes[2] = FRAME_HEADER[2];

        bytes[3] = 0;

        bytes[4] = modelCode[0];
        bytes[5] = modelCode[1];


        bytes[6] = lengthBytes[0];
        bytes[7] = lengthBytes[1];

        int offset = 8; //逻辑偏移量

        // A zero flag makes isValidFrame accept the frame without status or checksum checks,
        // unlike the 1 that buildAck writes.
        bytes[offset++] = 0;
        bytes[offset++] = businessType;
        bytes[offset++] = lastTwoBytes[0];
        bytes[offset++] = lastTwoBytes[1];

        System.arraycopy(payload, 0, bytes, offset, i);

        offset = offset + i;

        bytes[offset++] = (byte) FRAME_END[0];
        int crcoff = offset;
        // The checksum call starts at index 3, which leaves the three header bytes out, and
        // receives crcoff, the index just past the end marker.
        byte[] crcBytes = CRC16.Crc16CCITT(bytes, 3, crcoff);

        bytes[offset++] = crcBytes[0];
        bytes[offset++] = crcBytes[1];

        return bytes;
    }

    /**
     * ProtocolModel declares only K100 and K200, each with its own case, so any non-null model
     * sets modelCode; a null model throws NullPointerException at the switch.
     */
    public void setModel(PackageUtils.ProtocolModel model) {
        switch (model) {
            case K100:
                modelCode = MODEL_K100;
                break;
            case K200:
                modelCode = MODEL_K200;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fixed 15-byte acknowledgement with no payload. Byte 8 is 1, cmd goes in byte 9, and
     * bytes 10 and 11 hold the success or failure pair. These are the header, zero byte, flag and
     * status bytes that isValidFrame checks, and setModel must have run first.
     */
    public byte[] buildAck(byte cmd, boolean response) {
        byte[] ack = new byte[15];
        ack[0] = FRAME_HEADER[0];
        ack[1] = FRAME_HEADER[1];
        ack[2] = FRAME_HEADER[2];

        ack[3] = 0;

        ack[4] = modelCode[0];
        ack[5] = modelCode[1];


        // A length field of 4 means zero payload bytes under getPayloadLength's subtraction.
        ack[6] = (byte) 0;
        ack[7] = (byte) 4;

        ack[8] = (byte) 0x01;
        ack[9] = cmd;

        if (response) {
            ack[10] = ACK_SUCCESS[0];
            ack[11] = ACK_SUCCESS[1];
        } else {
            ack[10] = ACK_FAILURE[0];
            ack[11] = ACK_FAILURE[1];
        }

        ack[12] = (byte) FRAME_END[0];

        // Like buildFrame, the checksum call starts at index 3 and passes 13, the index just past
        // the end marker; the result fills the last two slots, where isValidFrame reads it.
        byte[] crcBytes = CRC16.Crc16CCITT(ack, 3, 13);
        ack[13] = crcBytes[0];
        ack[14] = crcBytes[1];
        return ack;
    }


    public enum ProtocolModel {
        K100, K200
    }
}

package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

/**
 * Reply to the terminal info request. The payload holds five text fields, each one length byte
 * then ASCII: serial number, firmware version, application version, terminal id, battery; then
 * six bytes: IC card support, contactless support (1 = yes), Bluetooth type, PBOC type, firmware
 * download type and firmware download size. Fields missing from a short payload stay "" or 0.
 */
public class TerminalInfoEntity {
    private String sn = "";
    private String firmwareVersion = "";
    private String appVersion = "";
    private String terminalId = "";
    private String battery = "";
    private boolean supportICCARD;
    private boolean supportRFCARD;
    private int bluetoothType;
    private int pbocType;
    private int firmwareDownType;
    private int firmwareDownSize;
    private int offset;

    public TerminalInfoEntity(byte[] data) {
        if (data == null) {
            return;
        }
        sn = readText(data);
        firmwareVersion = readText(data);
        appVersion = readText(data);
        terminalId = readText(data);
        battery = readText(data);
        if (data.length < offset + 6) {
            return;
        }
        supportICCARD = data[offset++] == 1;
        supportRFCARD = data[offset++] == 1;
        bluetoothType = data[offset++];
        pbocType = data[offset++];
        firmwareDownType = data[offset++];
        firmwareDownSize = data[offset];
    }

    private String readText(byte[] data) {
        if (offset >= data.length) {
            return "";
        }
        int length = data[offset++] & 0xFF;
        length = Math.min(length, data.length - offset);
        byte[] text = new byte[length];
        System.arraycopy(data, offset, text, 0, length);
        offset += length;
        return ByteUtils.asciiByteArray2String(text);
    }

    public String getSn() {
        return sn;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getBattery() {
        return battery;
    }

    public boolean isSupportICCARD() {
        return supportICCARD;
    }

    public boolean isSupportRFCARD() {
        return supportRFCARD;
    }

    public int getBluetoothType() {
        return bluetoothType;
    }

    public int getPbocType() {
        return pbocType;
    }

    public int getFirmwareDownType() {
        return firmwareDownType;
    }

    public int getFirmwareDownSize() {
        return firmwareDownSize;
    }
}

// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The PIN pad. It keeps the master keys written in plain and the work keys, which arrive encrypted
// under their master key and are kept decrypted (DES for 8-byte keys, triple DES for 16/24). The
// cardholder at the pad types the PIN of the card presented through CardReader.present(...): each
// digit is reported masked through onSendKey, then the online PIN block (ISO 9564 format 1,
// encrypted under the PIN key) or, for an offline PIN, an empty array. Codes as on the device:
// -7001 key missing, -7003 no PIN typed, -7008 wrong key length.
package com.dorvovan.oaf.apiv3.device.pinpad;

import com.dorvovan.oaf.apiv3.device.reader.CardReader;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PinPad {
    private static final int KEY_NOT_EXIST = -7001;
    private static final int NO_PIN_INPUT = -7003;
    private static final int KEY_LENGTH_ERROR = -7008;
    private static final byte MASKED_KEY = '*';

    private final Map<Integer, byte[]> masterKeys = new HashMap<>();
    private final Map<String, byte[]> workKeys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private PinPadTypeEnum type;
    private AlgorithmModeEnum algorithmMode;

    public void initPinPad(PinPadTypeEnum type) {
        this.type = type;
    }

    public void setAlgorithmMode(AlgorithmModeEnum algorithmMode) {
        this.algorithmMode = algorithmMode;
    }

    public int writeMKey(int keyIdx, byte[] keyData, int keyLen) {
        if (!validLength(keyLen) || keyLen > keyData.length) {
            return KEY_LENGTH_ERROR;
        }
        masterKeys.put(keyIdx, Arrays.copyOf(keyData, keyLen));
        return 0;
    }

    public int writeWKey(int mKeyIdx, WorkKeyTypeEnum type, byte[] keyData, int keyLen) {
        byte[] masterKey = masterKeys.get(mKeyIdx);
        if (masterKey == null) {
            return KEY_NOT_EXIST;
        }
        if (!validLength(keyLen) || keyLen > keyData.length) {
            return KEY_LENGTH_ERROR;
        }
        workKeys.put(mKeyIdx + "/" + type, des(Cipher.DECRYPT_MODE, masterKey, Arrays.copyOf(keyData, keyLen)));
        return 0;
    }

    public boolean isKeyExist(int keyIdx) {
        return masterKeys.containsKey(keyIdx);
    }

    public void inputOnlinePin(int[] pinLens, int timeout, byte[] pan, int keyIdx, PinAlgorithmModeEnum mode,
                               OnPinPadInputListener listener) {
        byte[] pinKey = workKeys.get(keyIdx + "/" + WorkKeyTypeEnum.PINKEY);
        if (pinKey == null) {
            listener.onInputResult(KEY_NOT_EXIST, new byte[0]);
            return;
        }
        String pin = typePin(listener);
        if (pin == null) {
            return;
        }
        // ISO 9564 format 1: 1, PIN length, the digits, then random fill up to 16 nibbles.
        StringBuilder block = new StringBuilder("1").append(Integer.toHexString(pin.length())).append(pin);
        while (block.length() < 16) {
            block.append(Integer.toHexString(random.nextInt(16)));
        }
        byte[] clear = new byte[8];
        for (int i = 0; i < 8; i++) {
            clear[i] = (byte) Integer.parseInt(block.substring(i * 2, i * 2 + 2), 16);
        }
        listener.onInputResult(0, des(Cipher.ENCRYPT_MODE, pinKey, clear));
    }

    public void inputOfflinePin(int[] pinLens, int timeout, OnPinPadInputListener listener) {
        if (typePin(listener) != null) {
            listener.onInputResult(0, new byte[0]);
        }
    }

    /** The cardholder types the card's PIN; null (after reporting -7003) when there is none to type. */
    private String typePin(OnPinPadInputListener listener) {
        String pin = CardReader.cardholderPin();
        if (pin == null || pin.isEmpty()) {
            listener.onInputResult(NO_PIN_INPUT, new byte[0]);
            return null;
        }
        for (int i = 0; i < pin.length(); i++) {
            listener.onSendKey(MASKED_KEY);
        }
        return pin;
    }

    private static boolean validLength(int keyLen) {
        return keyLen == 8 || keyLen == 16 || keyLen == 24;
    }

    private static byte[] des(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher;
            if (key.length == 8) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(key, "DES"));
            } else {
                byte[] k24 = new byte[24];
                System.arraycopy(key, 0, k24, 0, key.length);
                if (key.length == 16) {
                    System.arraycopy(key, 0, k24, 16, 8);
                }
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(k24, "DESede"));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

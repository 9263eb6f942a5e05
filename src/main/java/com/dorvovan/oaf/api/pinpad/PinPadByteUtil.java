package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.common.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Payloads of the key commands. Keys and data are preceded by their length as two BCD bytes,
 * check values by a one-byte length; enums are sent as their ordinal.
 */
public class PinPadByteUtil {

    /**
     * index, mode, key.
     */
    public static byte[] masterKeyToBytes(MasterKeyInner inner) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(inner.getIndex());
        out.write(inner.getMode());
        writeBcd(out, inner.getData());
        return out.toByteArray();
    }

    /**
     * index, decrypting key index, algorithm, key, check value.
     */
    public static byte[] encMasterKeyToBytes(MasterKeyInner inner, byte[] checkValue) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(inner.getIndex());
        out.write(inner.getDecryptIndex());
        out.write(inner.getAlgorithm());
        writeBcd(out, inner.getData());
        writeShort(out, checkValue);
        return out.toByteArray();
    }

    /**
     * master key index, key count, then per key: type, algorithm, key, check value.
     */
    public static byte[] workingKeyToBytes(int mKeyIndex, List<WorkingKeyEntity> keys) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(mKeyIndex);
        out.write(keys.size());
        for (WorkingKeyEntity key : keys) {
            out.write(key.getWorkKeyType().ordinal());
            out.write(key.getAlgorithmMode().ordinal());
            writeBcd(out, key.getKey());
            writeShort(out, key.getCheckValue());
        }
        return out.toByteArray();
    }

    public static byte[] encryptByMKeyToBytes(EncryptionEntity entity) {
        return encryptionToBytes(entity);
    }

    public static byte[] desByWKeyToBytes(EncryptionEntity entity) {
        return encryptionToBytes(entity);
    }

    /**
     * mode, algorithm, key type, key index, data.
     */
    private static byte[] encryptionToBytes(EncryptionEntity entity) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(entity.getDesMode().ordinal());
        out.write(entity.getAlgorithmMode().ordinal());
        out.write(entity.getWorkKeyType().ordinal());
        out.write(entity.getKeyIndex());
        writeBcd(out, entity.getData());
        return out.toByteArray();
    }

    private static void writeBcd(ByteArrayOutputStream out, byte[] data) {
        byte[] value = data == null ? new byte[0] : data;
        out.write(ByteUtils.int2BCDByteArray(value.length), 0, 2);
        out.write(value, 0, value.length);
    }

    private static void writeShort(ByteArrayOutputStream out, byte[] data) {
        byte[] value = data == null ? new byte[0] : data;
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}

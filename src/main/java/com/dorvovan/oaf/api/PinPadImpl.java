/*
 * Drives a PIN pad over an event bus. Each request method stores the caller's listener in a field,
 * packs its arguments into a byte payload and posts it with a command code as a FrameEvent. The
 * device's reply comes back as an event, and one of the @Subscribe handlers maps it to a listener
 * callback on the main thread. Replies are matched to requests only by kind, with one listener
 * field per kind, so a second request of the same kind sent before the first reply replaces the
 * listener that will hear that reply. The object must exist before replies arrive, because its
 * constructor is what registers it on the default EventBus.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.Des;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.PublicMethod;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.pinpad.CaclMacFailEnum;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.DukptAlgorithmModeEnum;
import com.dorvovan.oaf.api.pinpad.DukptKeyModeEnum;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.EncryptionFailEnum;
import com.dorvovan.oaf.api.pinpad.InputAmountEntity;
import com.dorvovan.oaf.api.pinpad.InputAmountFailEnum;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputPinFailEnum;
import com.dorvovan.oaf.api.pinpad.InputTextEntity;
import com.dorvovan.oaf.api.pinpad.InputTextFailEnum;
import com.dorvovan.oaf.api.pinpad.MacTypeEnum;
import com.dorvovan.oaf.api.pinpad.MasterKeyEntity;
import com.dorvovan.oaf.api.pinpad.MasterKeyInner;
import com.dorvovan.oaf.api.pinpad.OnCalculatMACListener;
import com.dorvovan.oaf.api.pinpad.OnDukptCurrentKsnListener;
import com.dorvovan.oaf.api.pinpad.OnDukptEncryptListener;
import com.dorvovan.oaf.api.pinpad.OnDukptInjectKeyListener;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnGetDeviceKSNListener;
import com.dorvovan.oaf.api.pinpad.OnInputAmountListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.OnInputTextListener;
import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadByteUtil;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.pinpad.WorkingKeyEntity;
import com.dorvovan.oaf.database.DataPersistence;

import java.util.Arrays;
import java.util.List;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.Settings;

public class PinPadImpl implements PinPad {

    /**
     * Shared by loadMasterKey, loadEncMasterKey and loadWorkingKey; the reply's instruction
     * decides which of its three callbacks fires.
     */
    private OnPinPadListener pinPadListener;
    /**
     * Shared by encryptByMKey and desByWKey; DEVICE_DESBYTMSKEY replies go to onEncryptByMKey and
     * DATA_ENCRY_AND_DECRYPT replies go to onDesByWKey or onDataEncryDescryFail.
     */
    private OnEncryptionListener encryptionListener;
    private OnCalculatMACListener calculateMacListener;
    private OnInputPinListener inputPinListener;
    private OnInputAmountListener inputAmountListener;
    private OnInputTextListener inputTextListener;

    /**
     * Set by getDeviceTwentyOneInfo and never cleared, so any later DeviceTwentyOneEntity event
     * also reaches it.
     */
    private OnGetDeviceKSNListener deviceKsnListener;
    /**
     * These three DUKPT listeners are set to null once their reply has been delivered, so a
     * further reply that arrives without a new request is dropped.
     */
    private OnDukptCurrentKsnListener dukptCurrentKsnListener;
    private OnDukptEncryptListener dukptEncryptListener;
    private OnDukptInjectKeyListener dukptInjectKeyListener;

    public PinPadImpl() {
        LogUtils.debug("PinPadImpl().");
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * All outgoing traffic passes through here; posting does not wait, and any reply arrives later
     * as a separate event.
     */
    private void sendPacket(byte[] cmd, byte[] data) {
        EventBus.getDefault().post(new FrameEvent(cmd, data));
    }

    /**
     * Builds a 16-byte authentication frame: 8 random bytes, then 8 bytes derived from the auth
     * key, those random bytes and the serial number. Nothing is sent if authKey is empty or the
     * stored serial is null or shorter than 8 characters. Any exception is printed and swallowed,
     * and no listener is set, so the caller gets no result from this method.
     */
    @Override
    public void deviceAuth(String authKey) {
        try {
            String deviceSN = DataPersistence.getInstance().getDeviceSn();
            // Sixteen characters that are then parsed as hex, giving the 8 random bytes that open
            // the frame.
            String randomStr = PublicMethod.generateString(16);
            byte tmp1[] = new byte[16];
            byte cmd[] = PackageUtils.CMD_AUTH_INFO;
            if (!TextUtils.isEmpty(authKey) && !TextUtils.isEmpty(randomStr) && deviceSN != null && deviceSN.length() >= 8) {
                // Three-way XOR of the auth key bytes, the random bytes and the bytes of the last
                // 8 serial characters; for a 12-character serial, characters 4 to 11 are used.
                byte vkey[] = ByteUtils.xor8(ByteUtils.xor8(authKey.getBytes(), ByteUtils.hexString2ByteArray(randomStr)), deviceSN.substring(deviceSN.length() - 8, deviceSN.length()).getBytes());
                // The XOR result is DES-processed under the same fixed 8-byte constant that
                // sendMasterKey uses for short keys.
                byte[] tmp2 = Des.des_crypt(ByteUtils.hexString2ByteArray("3638343832353639"), vkey);
                byte[] tmp3 = ByteUtils.hexString2ByteArray(randomStr);
                // Frame layout: random bytes at offset 0, then the DES output right after them,
                // inside the fixed 16-byte tmp1.
                System.arraycopy(tmp3, 0, tmp1, 0, tmp3.length);
                System.arraycopy(tmp2, 0, tmp1, tmp3.length, tmp2.length);
                sendPacket(cmd, tmp1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the listener and delegates; the outcome arrives later as UPDATE_MASTER_KEY in
     * the APIResultEntity handler.
     */
    @Override
    public void loadMasterKey(int masterKeyIndex, int mode, byte[] mkey, OnPinPadListener listener) {
        pinPadListener = listener;
        sendMasterKey(masterKeyIndex, mode, mkey);
    }

    /**
     * Maps the entity's algorithm enums to a wire flag (DES is 1, TDES is 0), packs the indexes,
     * key data, flag and check value, and sends them. A null entity sends nothing, and the
     * listener set here never hears back.
     */
    @Override
    public void loadEncMasterKey(MasterKeyEntity masterKeyEntity, OnPinPadListener onPinPadListener) {
        this.pinPadListener = onPinPadListener;
        byte[] cmd = PackageUtils.CMD_UPDATE_ENC_MASTER_KEY;
        if (masterKeyEntity != null) {
            int alg = 0;
            switch (masterKeyEntity.getEncAlgorithmModeEnum()) {
                case DES:
                    alg = 1;
                    break;
                case TDES:
                    alg = 0;
                    break;
            }
            // This switch runs after the first, so any des mode other than NONE overrides it; for
            // example, encryption mode TDES with des mode DES gives alg 1.
            switch (masterKeyEntity.getDesAlgorithmModeEnum()) {
                case NONE:
                    break;
                case DES:
                    alg = 1;
                    break;
                case TDES:
                    alg = 0;
                    break;
                default:
                    break;
            }

            // The trailing 0 is passed to MasterKeyInner as is; the byte layout is decided by
            // PinPadByteUtil.encMasterKeyToBytes.
            MasterKeyInner masterKeyInner = new MasterKeyInner(masterKeyEntity.getmKeyIndex(), masterKeyEntity.getData(), masterKeyEntity.getKeyIndex(),
                    alg, 0);

            sendPacket(cmd, PinPadByteUtil.encMasterKeyToBytes(masterKeyInner, masterKeyEntity.getCheckValue()));
        }
    }

    /**
     * Any mode other than 1 sends the key bytes unchanged, and the mode value is carried in the
     * packet.
     */
    private void sendMasterKey(int masterKeyIndex, int mode, byte[] data) {
        byte[] cmd = PackageUtils.CMD_UPDATE_MASTER_KEY;
        // mode 1: the key is encrypted with the fixed transport key before it is sent
        if (mode == 1) {
            // Keys of 16 bytes or more use triple DES under a 16-byte constant; shorter keys use
            // single DES under an 8-byte constant.
            if (data.length >= 16) {
                data = Des.trides_crypt(ByteUtils.hexString2ByteArray("36383438323536393638343832353639"), data);
            } else {
                data = Des.des_crypt(ByteUtils.hexString2ByteArray("3638343832353639"), data);
            }
        }
        MasterKeyInner masterKeyInner = new MasterKeyInner(masterKeyIndex, mode, data);
        sendPacket(cmd, PinPadByteUtil.masterKeyToBytes(masterKeyInner));
    }

    /**
     * Every working key in the list goes out in one packet under the given master key index. A
     * null list sends nothing and leaves the new listener waiting.
     */
    @Override
    public void loadWorkingKey(int mKeyIndex, List<WorkingKeyEntity> wKeyEntityList, OnPinPadListener onPinPadListener) {
        this.pinPadListener = onPinPadListener;
        byte[] cmd = PackageUtils.CMD_UPDATE_WORKING_KEY;
        if (wKeyEntityList != null) {
            sendPacket(cmd, PinPadByteUtil.workingKeyToBytes(mKeyIndex, wKeyEntityList));
        }
    }

    /**
     * Replies come back as DEVICE_DESBYTMSKEY. The listener field is replaced even when entity is
     * null and nothing is sent.
     */
    @Override
    public void encryptByMKey(EncryptionEntity entity, OnEncryptionListener onEncryptionListener) {
        this.encryptionListener = onEncryptionListener;
        byte[] cmd = PackageUtils.CMD_DES_BY_TMS_KEY;
        if (entity != null) {
            sendPacket(cmd, PinPadByteUtil.encryptByMKeyToBytes(entity));
        }
    }

    /**
     * Replies come back as DATA_ENCRY_AND_DECRYPT; state 0 hands the result bytes to onDesByWKey
     * and every other state goes to onDataEncryDescryFail.
     */
    @Override
    public void desByWKey(EncryptionEntity entity, OnEncryptionListener onEncryptionListener) {
        this.encryptionListener = onEncryptionListener;
        byte[] cmd = PackageUtils.CMD_DATA_ENCRYPT_DECRYPT;
        if (entity != null) {
            sendPacket(cmd, PinPadByteUtil.desByWKeyToBytes(entity));
        }
    }

    /**
     * Sends a fixed 26-byte request: timeout (2 bytes), display line, PIN key index, display flag,
     * 20 bytes of card number, and the TPK type as the last byte.
     */
    @Override
    public void inputPin(PinPadEntity pinPadEntity, int pinKeyIndex, String cardNo, OnInputPinListener inputPinListener) {
        LogUtils.debug("call inputPin()");
        this.inputPinListener = inputPinListener;

        byte[] cmd = PackageUtils.CMD_INPUT_PIN;
        byte[] sendData = new byte[26];

        // The cast to short keeps only the low 16 bits, so a timeout above 32767 wraps before it
        // is split into two bytes.
        byte[] outTime = ByteUtils.short2ByteArrayHigh((short) pinPadEntity.getTimeOut());
        sendData[0] = outTime[0];
        sendData[1] = outTime[1];
        sendData[2] = (byte) pinPadEntity.getLineNum();
        sendData[3] = (byte) pinKeyIndex;
        // The flag is 0 only for REVERSED_DISPLAY, and every other display mode sends 1; inputText
        // and inputAmount use the same rule.
        sendData[4] = (byte) (pinPadEntity.getDisplayModeEnum() == DisplayModeEnum.REVERSED_DISPLAY ? 0 : 1);

        byte[] tempData = new byte[20];
        // A card number held by Settings takes precedence over the cardNo argument; whichever is
        // used is converted to ASCII bytes.
        byte[] cardData = Settings.getInstance().hasCardNo() ? ByteUtils.string2ASCIIByteArray(Settings.getInstance().getCardNo()) : ByteUtils.string2ASCIIByteArray(cardNo);
        // At most 20 bytes are copied into a zeroed buffer, so a 16-digit number leaves the last 4
        // bytes at 0 and a longer number is cut at 20.
        System.arraycopy(cardData, 0, tempData, 0, Math.min(20, cardData.length));
        System.arraycopy(tempData, 0, sendData, 5, 20);
        // Logs only the start of the payload, and it runs before byte 25 is filled in.
        LogUtils.info("inputPin send --->" + ByteUtils.getHexString(sendData, 0, 4));
        sendData[25] = (byte) pinPadEntity.getTpkType();

        sendPacket(cmd, sendData);
    }

    /**
     * For NONE and the two DISPERSED types, the data is first folded into one 8-byte block; the
     * other types send their data as given. The payload starts with a header carrying a mode code
     * chosen from the type, and the result arrives as a CalculationMacEntity.
     */
    @Override
    public void calculateMAC(int macKeyIndex, MacTypeEnum macTypeEnum, byte[] sourceData, OnCalculatMACListener calculateMacListener) {
        this.calculateMacListener = calculateMacListener;
        byte[] cmd = PackageUtils.CMD_CALCULATE_MAC;

        // Stays 8 zero bytes when sourceData is null or empty in the folding branch, so a block of
        // zeros is sent.
        byte[] data = new byte[8];
        // other MAC types send the XOR of all zero-padded 8-byte blocks
        if (macTypeEnum != MacTypeEnum.X919 && macTypeEnum != MacTypeEnum.CBC && macTypeEnum !=
                MacTypeEnum.MAC9606 && macTypeEnum != MacTypeEnum.ECB) {
            if (sourceData != null && sourceData.length > 0) {
                int len = sourceData.length;
                // Rounds the length up to whole blocks: 10 bytes gives (10 + 7) / 8 = 2 blocks, a
                // 16-byte buffer whose last 6 bytes stay zero.
                int mod8 = (len + 7) / 8;
                byte[] temp = new byte[mod8 * 8];
                System.arraycopy(sourceData, 0, temp, 0, sourceData.length);

                // XORs the blocks together, so the device receives one 8-byte value whatever the
                // input length.
                for (int i = 0; i < temp.length / 8; i++) {
                    data = ByteUtils.xor8(data, Arrays.copyOfRange(temp, i * 8, i * 8 + 8));
                }
            }
        } else {
            // X919, CBC, MAC9606 and ECB pass the caller's bytes through unchanged.
            data = sourceData;
        }

        // ECB has no case of its own and falls to the default, sending mode 3 like NONE, while
        // still carrying the raw data.
        int mode = 0;
        switch (macTypeEnum) {
            case NONE:
                mode = 3;
                break;
            case CBC:
                mode = 1;
                break;
            case X919:
                mode = 2;
                break;
            case MAC9606:
                mode = 4;
                break;
            case DISPERSED_BY_MASTERKEY:
                mode = 5;
                break;
            case DISPERSED_BY_MACKEY:
                mode = 6;
                break;
            default:
                mode = 3;
                break;
        }
        // A 5-byte header of key index, mode, a zero byte and the data length as two BCD bytes,
        // followed by the data; 8 bytes of data give a 13-byte packet.
        byte[] sendData = new byte[2 + 3 + data.length];
        sendData[0] = (byte) macKeyIndex;
        sendData[1] = (byte) mode;
        sendData[2] = 0;
        byte[] len = ByteUtils.int2BCDByteArray(data.length);
        sendData[3] = len[0];
        sendData[4] = len[1];
        System.arraycopy(data, 0, sendData, 5, data.length);
        sendPacket(cmd, sendData);
    }

    /**
     * Sends a 4-byte request of timeout, display line and display flag; the entered text comes
     * back as an InputTextEntity.
     */
    @Override
    public void inputText(PinPadEntity pinPadEntity, OnInputTextListener onInputTextListener) {
        LogUtils.debug("call inputText()");
        inputTextListener = onInputTextListener;
        byte[] cmd = PackageUtils.CMD_INPUT_TEXT;

        byte[] sendData = new byte[4];
        byte[] outTime = ByteUtils.short2ByteArrayHigh((short) pinPadEntity.getTimeOut());
        sendData[0] = outTime[0];
        sendData[1] = outTime[1];
        sendData[2] = (byte) pinPadEntity.getLineNum();
        sendData[3] = (byte) (pinPadEntity.getDisplayModeEnum() == DisplayModeEnum.REVERSED_DISPLAY ? 0 : 1);
        LogUtils.info("msg send--->" + ByteUtils.getHexString(sendData, 0, sendData.length - 1));
        sendPacket(cmd, sendData);
    }

    /**
     * Same layout as inputText with a language byte inserted at index 2, giving 5 bytes.
     */
    @Override
    public void inputAmount(PinPadEntity moneyBack, int language, OnInputAmountListener onInputAmountListener) {
        LogUtils.debug("call inputAmount()");
        inputAmountListener = onInputAmountListener;

        byte[] cmd = PackageUtils.CMD_INPUT_AMOUNT;

        byte[] sendData = new byte[5];
        byte[] outTime = ByteUtils.short2ByteArrayHigh((short) moneyBack.getTimeOut());
        sendData[0] = outTime[0];
        sendData[1] = outTime[1];
        sendData[2] = (byte) language;
        sendData[3] = (byte) moneyBack.getLineNum();
        // The language is also stored in Settings before the request goes out.
        Settings.getInstance().setLanguage(language);
        sendData[4] = (byte) (moneyBack.getDisplayModeEnum() == DisplayModeEnum.REVERSED_DISPLAY ? 0 : 1);
        LogUtils.info("msg send--->" + ByteUtils.getHexString(sendData, 0, sendData.length - 1));

        sendPacket(cmd, sendData);
    }

    @Override
    public void dukptInjectKey(int keyIndex, byte[] keyData, OnDukptInjectKeyListener listener) {
        LogUtils.info("call dukptInjectKey");
        dukptInjectKeyListener = listener;
        // Key slots 0 to 19 are accepted. A bad index or an empty key fails at once with code -2
        // and sends nothing, through the same onFail(int) that later carries device states.
        if (keyIndex < 0 || keyIndex > 19 || keyData == null || keyData.length == 0) {
            dukptInjectKeyListener.onFail(-2);
            return;
        }
        byte[] cmd = PackageUtils.CMD_DUKPT_INJECT;

        // Payload is the key index, two BCD length bytes, then the key; a 16-byte key gives 19
        // bytes.
        byte[] sendData = new byte[3 + keyData.length];
        sendData[0] = (byte) keyIndex;
        byte[] len = ByteUtils.int2BCDByteArray(keyData.length);
        sendData[1] = len[0];
        sendData[2] = len[1];
        System.arraycopy(keyData, 0, sendData, 3, keyData.length);

        sendPacket(cmd, sendData);
    }

    @Override
    public void dukptEncrypt(int keyIndex, DukptKeyModeEnum mode, byte[] data, DukptAlgorithmModeEnum algo, byte[] iv, OnDukptEncryptListener listener) {
        LogUtils.debug("call dukptEncrypt");
        dukptEncryptListener = listener;
        // Same 0 to 19 slot range as dukptInjectKey; rejected input reports PARAMETER_ERROR
        // without sending anything.
        if (keyIndex < 0 || keyIndex > 19 || data == null || data.length == 0) {
            dukptEncryptListener.onFail(EncryptionFailEnum.PARAMETER_ERROR);
            return;
        }
        byte[] cmd = PackageUtils.CMD_DUKPT_ENCRYPT;

        int algoFlag = 0;
        // ECB replaces any iv passed in with an empty one; CBC requires exactly 8 iv bytes and
        // otherwise fails without sending.
        switch (algo) {
            case ECB:
                algoFlag = 0;
                iv = new byte[0];
                break;
            case CBC:
                algoFlag = 1;
                if (iv == null || iv.length != 8) {
                    listener.onFail(EncryptionFailEnum.PARAMETER_ERROR);
                    return;
                }
                break;
        }
        // Every mode other than REQUEST is sent as 1.
        int modeFlag = (mode == DukptKeyModeEnum.REQUEST) ? 0 : 1;
        // Six fixed bytes (index, mode, algorithm, iv length, two data-length bytes) plus the iv
        // and the data; CBC with 16 data bytes gives 6 + 8 + 16 = 30.
        byte[] sendData = new byte[6 + iv.length + data.length];
        int index = 0;
        sendData[index++] = (byte) keyIndex;
        sendData[index++] = (byte) modeFlag;
        sendData[index++] = (byte) algoFlag;
        byte[] ivLen = ByteUtils.int2BCDByteArray(iv.length);
        // The iv length goes out as a single byte, the second byte of its BCD form; for ECB a
        // single 0 byte takes its place and no iv follows.
        if (iv.length > 0) {
            sendData[index++] = ivLen[1];
            System.arraycopy(iv, 0, sendData, index, iv.length);
            index += iv.length;
        } else {
            sendData[index++] = 0;
        }
        // The data length uses two BCD bytes, unlike the one-byte iv length.
        byte[] len = ByteUtils.int2BCDByteArray(data.length);
        sendData[index++] = len[0];
        sendData[index++] = len[1];
        System.arraycopy(data, 0, sendData, index, data.length);

        sendPacket(cmd, sendData);
    }

    /**
     * The reply arrives as DUKPT_CURRENT_KSN, and the listener is cleared after that first reply.
     */
    @Override
    public void dukptCurrentKsn(int keyIndex, OnDukptCurrentKsnListener listener) {
        LogUtils.debug("call dukptCurrentKsn");
        byte[] data = new byte[1];
        // Only the low 8 bits of keyIndex are sent; unlike inject and encrypt, there is no range
        // check here.
        data[0] = (byte) keyIndex;
        dukptCurrentKsnListener = listener;
        sendPacket(PackageUtils.CMD_DUKPT_CURRENT_KSN, data);
    }

    /**
     * Registers no listener, so the device's reply to this request is only logged.
     */
    @Override
    public void dukptKsnIncrease(int keyIndex) {
        LogUtils.debug("call dukptKsnIncrease");
        byte[] data = new byte[1];
        data[0] = (byte) keyIndex;
        sendPacket(PackageUtils.CMD_DUKPT_KSN_INCREASE, data);
    }

    /**
     * Sends a leading byte 1 followed by the ksn string bytes; the reply is passed to the listener
     * as a whole DeviceTwentyOneEntity.
     */
    @Override
    public void getDeviceTwentyOneInfo(String ksn, OnGetDeviceKSNListener listener) {
        LogUtils.debug("call getDeviceTwentyOneInfo(). ksn:{}", ksn);
        deviceKsnListener = listener;
        byte[] cmd = PackageUtils.CMD_DEVICE_TWENTY_ONE;
        // An empty or null ksn falls back to the literal "123456", which makes the payload 7
        // bytes.
        if (TextUtils.isEmpty(ksn)) {
            ksn = "123456";
        }
        // getBytes uses the platform default charset, so the bytes sent follow that charset.
        byte[] ksnBytes = ksn.getBytes();
        byte[] data = new byte[1 + ksnBytes.length];
        data[0] = 1;
        System.arraycopy(ksnBytes, 0, data, 1, ksnBytes.length);
        sendPacket(cmd, data);
    }

    /**
     * Routes generic replies by instruction. Within each instruction, state 0 means success and
     * numbered states map to error enums, and the mapping differs from one instruction to the
     * next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(APIResultEntity entity) {

        LogUtils.debug("PinPadImpl Instruction:{}", entity.getInstruction());
        if (entity != null) {
            switch (entity.getInstruction()) {
                case UPDATE_MASTER_KEY:
                    // Negative states or states above 3 are ignored, so the load listener gets no
                    // callback for them.
                    switch (entity.getState()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadMasterKey(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadMasterKey(OnLoadKeyResultEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadMasterKey(OnLoadKeyResultEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadMasterKey(OnLoadKeyResultEnum.OTHER_ERROR);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case UPDATE_ENC_MASTER_KEY:
                    // Only states 0 and 1 are mapped, and state 1 is reported as PARAMETER_ERROR
                    // rather than ALGORITHM_NOTSUPPORT.
                    switch (entity.getState()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadEncryptMKey(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadEncryptMKey(OnLoadKeyResultEnum.PARAMETER_ERROR);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case UPDATE_WORKING_KEY:
                    switch (entity.getState()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadWorkingKey(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadWorkingKey(OnLoadKeyResultEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadWorkingKey(OnLoadKeyResultEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (pinPadListener != null) {
                                pinPadListener.onLoadWorkingKey(OnLoadKeyResultEnum.OTHER_ERROR);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case DATA_ENCRY_AND_DECRYPT:
                    // Unlike the key loads, any unlisted state still calls back, with OTHER_ERROR.
                    switch (entity.getState()) {
                        case 0:
                            if (encryptionListener != null) {
                                encryptionListener.onDesByWKey(entity.getData());
                            }
                            break;
                        case 1:
                            if (encryptionListener != null) {
                                encryptionListener.onDataEncryDescryFail(EncryptionFailEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (encryptionListener != null) {
                                encryptionListener.onDataEncryDescryFail(EncryptionFailEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (encryptionListener != null) {
                                encryptionListener.onDataEncryDescryFail(EncryptionFailEnum.DATA_LENGTH_ERROR);
                            }
                            break;
                        default:
                            if (encryptionListener != null) {
                                encryptionListener.onDataEncryDescryFail(EncryptionFailEnum.OTHER_ERROR);
                            }
                            break;
                    }
                    break;
                case DEVICE_DESBYTMSKEY:
                    // Every nonzero state becomes PARAMETER_ERROR.
                    if (entity.getState() == 0) {
                        if (encryptionListener != null) {
                            encryptionListener.onEncryptByMKey(entity.getData());
                        }
                    } else {
                        if (encryptionListener != null) {
                            encryptionListener.onDescryByMkeyFail(EncryptionFailEnum.PARAMETER_ERROR);
                        }
                    }
                    break;
                case DUKPT_KSN_INCREASE:
                    // Logged only, since dukptKsnIncrease sets no listener to notify.
                    LogUtils.debug("dukpt ksn increase ret:{}", entity.getState());
                    break;
                case DUKPT_CURRENT_KSN:
                    LogUtils.debug("DUKPT_CURRENT_KSN ret:{}", entity.getState());
                    switch (entity.getState()) {
                        case 0:
                            if (dukptCurrentKsnListener != null) {
                                dukptCurrentKsnListener.onSuccess(entity.getData());
                            }
                            break;
                        case 1:
                            if (dukptCurrentKsnListener != null) {
                                dukptCurrentKsnListener.onFail(EncryptionFailEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (dukptCurrentKsnListener != null) {
                                dukptCurrentKsnListener.onFail(EncryptionFailEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (dukptCurrentKsnListener != null) {
                                dukptCurrentKsnListener.onFail(EncryptionFailEnum.DATA_LENGTH_ERROR);
                            }
                            break;
                        default:
                            if (dukptCurrentKsnListener != null) {
                                dukptCurrentKsnListener.onFail(EncryptionFailEnum.OTHER_ERROR);
                            }
                            break;
                    }
                    // Cleared after every reply, whatever its state, so each dukptCurrentKsn call
                    // gets at most one callback.
                    dukptCurrentKsnListener = null;
                    break;
                case DUKPT_ENCRYPT:
                    LogUtils.debug("DUKPT_ENCRYPT ret:{}", entity.getState());
                    switch (entity.getState()) {
                        case 0:
                            if (dukptEncryptListener != null) {
                                dukptEncryptListener.onSuccess(entity.getData());
                            }
                            break;
                        case 1:
                            if (dukptEncryptListener != null) {
                                dukptEncryptListener.onFail(EncryptionFailEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (dukptEncryptListener != null) {
                                dukptEncryptListener.onFail(EncryptionFailEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (dukptEncryptListener != null) {
                                dukptEncryptListener.onFail(EncryptionFailEnum.DATA_LENGTH_ERROR);
                            }
                            break;
                        default:
                            if (dukptEncryptListener != null) {
                                dukptEncryptListener.onFail(EncryptionFailEnum.OTHER_ERROR);
                            }
                            break;
                    }
                    // Same rule as the current-KSN listener: one callback per request.
                    dukptEncryptListener = null;


                    break;
                case DUKPT_INJECT:
                    // A nonzero device state is passed on as a raw int, so callers see it through
                    // the same channel as the local -2.
                    if (entity.getState() == 0 && dukptInjectKeyListener != null) {
                        dukptInjectKeyListener.onSuccess();
                    } else if (dukptInjectKeyListener != null) {
                        dukptInjectKeyListener.onFail(entity.getState());
                    }
                    dukptInjectKeyListener = null;
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * On success the whole entity goes to the listener; states other than 0, 1 and 2 become
     * OTHER_ERROR. The listener is kept after the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalculationMacEntity entity) {

        if (entity != null) {
            switch (entity.getState()) {
                case 0:
                    if (calculateMacListener != null) {
                        calculateMacListener.onCalculatMACSuccess(entity);
                    }
                    break;
                case 1:
                    if (calculateMacListener != null) {
                        calculateMacListener.onCalculationMacFail(CaclMacFailEnum.ALGORITHM_NOTSUPPORT);
                    }
                    break;
                case 2:
                    if (calculateMacListener != null) {
                        calculateMacListener.onCalculationMacFail(CaclMacFailEnum.KEY_NOT_EXIST);
                    }
                    break;
                default:
                    if (calculateMacListener != null) {
                        calculateMacListener.onCalculationMacFail(CaclMacFailEnum.OTHER_ERROR);
                    }
                    break;
            }
        }
    }

    /**
     * Results 1 and 2 mean cancel and timeout; any other nonzero result is reported as
     * OTHER_ERROR.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputTextEntity entity) {

        LogUtils.info("msg receive-- onEvent input text callback ：{}", entity.getResult());
        switch (entity.getResult()) {
            case 0:
                if (inputTextListener != null) {
                    inputTextListener.onInputTextSuccess(entity);
                }
                break;
            case 1:
                if (inputTextListener != null) {
                    inputTextListener.onInputTextFail(InputTextFailEnum.CANCEL_INPUT);
                }
                break;
            case 2:
                if (inputTextListener != null) {
                    inputTextListener.onInputTextFail(InputTextFailEnum.INPUT_TIMEOUT);
                }
                break;
            default:
                if (inputTextListener != null) {
                    inputTextListener.onInputTextFail(InputTextFailEnum.OTHER_ERROR);
                }
                break;
        }
    }

    /**
     * Result 3 maps to OTHER_ERROR, and results outside 0 to 3 produce no callback at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputAmountEntity entity) {

        LogUtils.info("msg receive-- onEvent MoneyBack");
        switch (entity.getResult()) {
            case 0:
                if (inputAmountListener != null) {
                    inputAmountListener.onInputAmountSuccess(entity);
                }
                break;
            case 1:
                if (inputAmountListener != null) {
                    inputAmountListener.onInputAmountFail(InputAmountFailEnum.CANCEL_INPUT);
                }
                break;
            case 2:
                if (inputAmountListener != null) {
                    inputAmountListener.onInputAmountFail(InputAmountFailEnum.INPUT_TIMEOUT);
                }
                break;
            case 3:
                if (inputAmountListener != null) {
                    inputAmountListener.onInputAmountFail(InputAmountFailEnum.OTHER_ERROR);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Result -1 maps to ENTER_BYPASS and 4 to a missing PIN key; results not listed are dropped
     * without a callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputPinEntity entity) {

        LogUtils.info("msg receive-- onEvent PinBack:{}", entity.getResult());
        switch (entity.getResult()) {
            case 0:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinSuccess(entity);
                }
                break;
            case 1:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinFail(InputPinFailEnum.CANCEL_INPUT);
                }
                break;
            case 2:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinFail(InputPinFailEnum.INPUT_TIMEOUT);
                }
                break;
            case 3:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinFail(InputPinFailEnum.OTHER_ERROR);
                }
                break;
            case 4:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinFail(InputPinFailEnum.PINKEY_NOT_EXIST);
                }
                break;
            case -1:
                if (inputPinListener != null) {
                    inputPinListener.onInputPinFail(InputPinFailEnum.ENTER_BYPASS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards every entity without looking at any result field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceTwentyOneEntity entity) {
        if (deviceKsnListener != null) {
            deviceKsnListener.onReceiveTwentyOneInfo(entity);
        }
    }
}

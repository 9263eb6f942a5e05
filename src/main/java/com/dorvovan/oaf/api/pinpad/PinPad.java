/*
 * Operations of the terminal's PIN pad: loading master, encrypted master, working and DUKPT keys,
 * encrypting data, PIN, text and amount entry, and MAC calculation. Every method returns void, so
 * outcomes come back only through the listener passed in. The three key loads share one
 * OnPinPadListener, each reporting through its own method with an OnLoadKeyResultEnum. deviceAuth
 * and dukptKsnIncrease take no listener and report nothing back.
 */
package com.dorvovan.oaf.api.pinpad;

import java.util.List;

public interface PinPad {
    void deviceAuth(String authKey);

    void loadMasterKey(int masterKeyIndex, int mode, byte[] mkey, OnPinPadListener listener);

    void loadEncMasterKey(MasterKeyEntity masterKeyEntity, OnPinPadListener onPinPadListener);

    void loadWorkingKey(int mKeyIndex, List<WorkingKeyEntity> wKeyEntityList, OnPinPadListener onPinPadListener);

    void encryptByMKey(EncryptionEntity entity, OnEncryptionListener onEncryptionListener);

    void desByWKey(EncryptionEntity entity, OnEncryptionListener onEncryptionListener);

    void inputPin(PinPadEntity pinPadEntity, int pinKeyIndex, String cardNo, OnInputPinListener inputPinListener);

    void calculateMAC(int macKeyIndex, MacTypeEnum macTypeEnum, byte[] sourceData, OnCalculatMACListener calculateMacListener);

    void inputText(PinPadEntity pinPadEntity, OnInputTextListener onInputTextListener);

    void inputAmount(PinPadEntity pinPadEntity, int language, OnInputAmountListener onInputAmountListener);

    void dukptInjectKey(int keyIndex, byte[] keyData, OnDukptInjectKeyListener listener);

    void dukptEncrypt(int keyIndex, DukptKeyModeEnum mode, byte[] data, DukptAlgorithmModeEnum algo, byte[] iv, OnDukptEncryptListener listener);

    void dukptCurrentKsn(int keyIndex, OnDukptCurrentKsnListener listener);

    void dukptKsnIncrease(int keyIndex);

    void getDeviceTwentyOneInfo(String ksn, OnGetDeviceKSNListener listener);
}

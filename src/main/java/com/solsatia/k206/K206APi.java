/*
 * Gives static access to one card-terminal session's handles for communication, EMV, card reader,
 * display, terminal and PIN pad. Each operation builds the request entity it needs and forwards it
 * to one of those handles together with the caller's listener, and the result comes back
 * asynchronously through that listener. init must run before any other method, because it is the
 * only place that fills the shared static handles. Connection methods (open, scan, connect) act on
 * the communication handle, while key, MAC, card and EMV methods act on the handles obtained from
 * it.
 */
package com.solsatia.k206;

import android.content.Context;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.SdkProxy;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderTypeEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.cardReader.TrackAlgorithmModeEnum;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.display.DisplayContentEntity;
import com.dorvovan.oaf.api.display.DisplayDirectEnum;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.OnLoadEmvAttributeListener;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.emv.TradeTypeEnum;
import com.dorvovan.oaf.api.pinpad.DesAlgorithmModeEnum;
import com.dorvovan.oaf.api.pinpad.DesModeEnum;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.MacTypeEnum;
import com.dorvovan.oaf.api.pinpad.MasterKeyEntity;
import com.dorvovan.oaf.api.pinpad.OnCalculatMACListener;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.WorkKeyTypeEnum;
import com.dorvovan.oaf.api.pinpad.WorkingKeyEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.solsatia.k206.utils.ConnectUtils;
import com.solsatia.k206.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenvivio.Event;

public class K206APi {
	/**
	 * These handles are shared process-wide and stay null until init runs, so calling any other
	 * method first ends in a NullPointerException.
	 */
	public static EmvHandler emvHandler;
	public static Communication mComm;
	public static Terminal mTerminal;
	public static PinPad mPinPad;
	public static CardReader mCardReader;
	public static Display mDisplay;
	
	/**
	 * Decrypts data with triple DES using the TDKEY working-key type at index 0. The key bytes
	 * come from a fixed hex string; the result reaches the listener.
	 */
	static void desByWKey(byte[] data, OnEncryptionListener listener) {
		byte[] key = ByteUtils.hexString2ByteArray("794F93D882A55709F81E55067D55D75E");
		EncryptionEntity encryptionEntity = new EncryptionEntity(
				DesModeEnum.DECRYPT, DesAlgorithmModeEnum.TDES,
				WorkKeyTypeEnum.TDKEY, 0, key, data);
		mPinPad.desByWKey(encryptionEntity, listener);
	}

	/**
	 * The MAC input is the string that MapUtils builds from the ISO fields, encoded with the
	 * platform default charset. It goes to key index 0 with ECB MAC type, so field order and
	 * content must match what the receiving side builds.
	 */
	static void calculateMAC(Map<String, String> isoParams,final OnCalculatMACListener listener) {
		String m = MapUtils.createIposMacData(isoParams);
		byte[] mb = m.getBytes();
		mPinPad.calculateMAC(0, MacTypeEnum.ECB, mb, listener);
	}

	static void startEmvProcess(int amt,TradeTypeEnum tradeType,boolean rf,final OnEmvProcessListener listener) {
		EmvAttributeEntity emvAttributeEntity = new EmvAttributeEntity();
		// The amount is zero-padded to twelve digits, so 1500 becomes "000000001500". The value is
		// taken as is, with no scaling.
		emvAttributeEntity.setAuthAccount(String.format("%012d", amt));
		emvAttributeEntity.setEmvProcess(EmvTransFlowEnum.FULL);
		emvAttributeEntity.setTradeType(tradeType);
		//设置强制上送
		emvAttributeEntity.setForceOnLine(false);
		emvAttributeEntity.setIsRf(rf);
		emvHandler.startEmvProcess(emvAttributeEntity, listener);
	}

	static void updateTerminalFirmware(String filePath,final OnUpdateFirmwareListener listener) {
		mTerminal.updateTerminalFirmware(filePath, listener);
	}

	/**
	 * Waits for a magnetic, IC or contactless card for up to msTimeout and asks for full-track
	 * encryption of the card data.
	 */
	static void startSearch(int msTimeout,OnCardReaderListener listener) {
		CardReaderEntity cardReaderEntity = new CardReaderEntity(
                CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD, msTimeout,
				TrackAlgorithmModeEnum.FULL_TRACK_ENCRYPTION);

		mCardReader.startSearch(cardReaderEntity, listener);

	}
	/**
	 * Always loads the TDKEY entry. Devices where ConnectUtils.isK100 is false also get PINKEY and
	 * MACKEY entries with the same hex value and check value, so the list holds one or three
	 * entries in the order TDKEY, PINKEY, MACKEY.
	 */
	static void loadWorkingKey(int keyIndex,OnPinPadListener listener) {
		List<WorkingKeyEntity> workingKeyEntitys = new ArrayList<WorkingKeyEntity>();
		byte[] tdk = ByteUtils
				.hexString2ByteArray("794F93D882A55709F81E55067D55D75E");
		byte[] tdkcheck = ByteUtils
				.hexString2ByteArray("40826A58");
		workingKeyEntitys.add(new WorkingKeyEntity(WorkKeyTypeEnum.TDKEY,
				DesAlgorithmModeEnum.TDES, tdk, tdkcheck));
		if (!ConnectUtils.isK100()){
			byte[] pinkey = ByteUtils
					.hexString2ByteArray("794F93D882A55709F81E55067D55D75E");
			byte[] pincheck = ByteUtils
					.hexString2ByteArray("40826A58");
			workingKeyEntitys.add(new WorkingKeyEntity(WorkKeyTypeEnum.PINKEY,
					DesAlgorithmModeEnum.TDES, pinkey, pincheck));
			byte[] mackey = ByteUtils
					.hexString2ByteArray("794F93D882A55709F81E55067D55D75E");
			byte[] macmheck = ByteUtils
					.hexString2ByteArray("40826A58");
			workingKeyEntitys.add(new WorkingKeyEntity(WorkKeyTypeEnum.MACKEY,
					DesAlgorithmModeEnum.TDES, mackey, macmheck));
		}
		
		mPinPad.loadWorkingKey(keyIndex, workingKeyEntitys,listener);
	}
	/**
	 * 下载明文主密钥
	 * @param mkeyIndex 主密钥索引
	 * @param type 下载的明文密钥类型
	 * @param mkeyvalue 主密钥值
	 * @param listener 回调
	 */
	static void loadMasterKey(int mkeyIndex,int type ,String mkeyvalue, OnPinPadListener listener) {
		// The hex string is converted to bytes, and the index and type are passed to the PIN pad
		// without change.
		byte[] mkey = ByteUtils.hexString2ByteArray(mkeyvalue);
		mPinPad.loadMasterKey(mkeyIndex, type, mkey, listener);
	}
	/**
	 * 下载密文主密钥
	 * @param mkeyIndex 主密钥索引
	 * @param dkeyIndex 解密密钥索引
	 * @param mkeyValue 主密钥值
	 * @param mkeyvalcvcvalue cv值
	 * @param listener 回调
	 */
	static void loadEncMasterKey(int mkeyIndex,int dkeyIndex,String mkeyValue,String mkeyvalcvcvalue,OnPinPadListener listener) {
		// Both the encrypted key and its check value are hex-decoded. The target and decrypting
		// indexes are both tagged TDES in the MasterKeyEntity.
		byte[] mkey = ByteUtils.hexString2ByteArray(mkeyValue);
		byte[] mkeycvevalue = ByteUtils.hexString2ByteArray(mkeyvalcvcvalue);
		MasterKeyEntity masterKeyEntity = new MasterKeyEntity(mkeyIndex,
				DesAlgorithmModeEnum.TDES, dkeyIndex,
				DesAlgorithmModeEnum.TDES, mkey, mkeycvevalue);
		mPinPad.loadEncMasterKey(masterKeyEntity, listener);

	}

	static void loadAID(OperateCodeEnum operateCodeEnum, byte[] aid,OnLoadEmvAttributeListener listener) {
		emvHandler.loadAID(operateCodeEnum, aid, listener);
	}

	static void loadPublicKey(OperateCodeEnum operateCodeEnum, byte[] capk,OnLoadEmvAttributeListener listener) {
		emvHandler.loadPublicKey(operateCodeEnum, capk, listener);
	}


	/**
	 * Every other handle is taken from the single communication object that SdkProxy returns, so
	 * they all belong to the same SDK session. Debug logging is turned on every time init runs.
	 */
	static void init() {
		mComm = SdkProxy.getCommunication();
		emvHandler = mComm.getEmvHandler();
		mCardReader = mComm.getCardReader();
		mDisplay = mComm.getDisplay();
		mTerminal = mComm.getTerminal();
		mPinPad = mComm.getPinPad();
		LogUtils.setDebugEnable(true);
	}

	/**
	 * Returns a constant false whatever the device or connection state is.
	 */
	static boolean isExesit() {
		return false;
	}

	static void startScanner(final OnDeviceScannerListener listener) {
		mComm.startScanner(listener);
	}

	static void stopScanner() {
		mComm.stopScanner();
	}

	static void disConnect(OnDeviceConnectListener listener) {
		mComm.disConnect(listener);
	}

	static void startConnect(String device,OnDeviceConnectListener listener) {
		mComm.startConnect(device, listener);
	}
	/**
	 * Reports the communication handle's current connection status.
	 */
	static boolean isConnected() {
		return mComm.getConnectionStatus();
	}



	/**
	 * Opens the link on the given connect type. Scanning and connecting go through the same mComm
	 * handle afterwards.
	 */
	static void openDevice(Context context,Event.ConnectType connectType) {
		mComm.open(connectType, context);
	}

	static void closeDevice() {
		mComm.close();
	}
	static void getTerminalInfo(OnGetTerminalInfoListener listener) {
		mTerminal.getTerminalInfo(listener);
	}
	static void getBatteryState(OnGetTerminalInfoListener listener) {
		mTerminal.getBatteryState(listener);
	}
	static void resetTerminal() {
		mTerminal.resetTerminal();
	}
	static void getTlv(byte[] tags, OnLoadEmvAttributeListener listener) {
		emvHandler.getTlv(tags, listener);
	}
	static void setTlv(byte[] tag,byte[] value, OnLoadEmvAttributeListener listener) {
		emvHandler.setTlv(tag, value,listener);
	}
	/**
	 * Shows l1 on row 1 and l2 on row 2, both centred in positive mode. Each row number is fixed,
	 * so a null or long string is handed to the SDK unchanged.
	 */
	static void displayOnMultiLine(String l1,String l2) {
		List<DisplayContentEntity> displayContentEntityList = new ArrayList<DisplayContentEntity>();
		DisplayContentEntity displayContentEntityFirstRow = new DisplayContentEntity(
			    1, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_CENTER_DISPLAY,
			    l1);
			DisplayContentEntity displayContentEntitySecondRow = new DisplayContentEntity(
			    2, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_CENTER_DISPLAY,
			    l2);
			displayContentEntityList.add(displayContentEntityFirstRow);
			displayContentEntityList.add(displayContentEntitySecondRow);
			// The entry list and the literal 30 go into DisPlayContentList together, and the
			// display call returns nothing.
			DisPlayContentList displayContentList = new DisPlayContentList(30, displayContentEntityList);
			mDisplay.displayOnMultiLine(displayContentList);
	}
}

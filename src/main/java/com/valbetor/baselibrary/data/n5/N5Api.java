/*
 * Wraps the terminal's device engine in static helpers for card search, barcode scanning,
 * printing, PIN pad key loading and PIN entry, and EMV transactions. init must run first, because
 * it fills the shared static device handles that the other methods dereference. Only startScan,
 * stopScan and emvProcessCancel check those handles for null. An EMV transaction starts with
 * emvOption, which hands a listener to the kernel. The listener's callbacks are then answered
 * through the onSet methods, which pass the caller's choice back to the same emvHandler.
 * initEmvParam loads the AID and CAPK lists on a background task, and writeWKey blocks its caller
 * until its background key writes finish.
 */
package com.valbetor.baselibrary.data.n5;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valbetor.baselibrary.data.n5.core.EmvUtils;
import com.valbetor.baselibrary.data.n5.core.TLXOR;
import com.valbetor.baselibrary.utils.AppLogger;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.DeviceEngine;
import com.dorvovan.oaf.apiv3.device.pinpad.AlgorithmModeEnum;
import com.dorvovan.oaf.apiv3.device.pinpad.OnPinPadInputListener;
import com.dorvovan.oaf.apiv3.device.pinpad.PinAlgorithmModeEnum;
import com.dorvovan.oaf.apiv3.device.pinpad.PinPad;
import com.dorvovan.oaf.apiv3.device.pinpad.PinPadTypeEnum;
import com.dorvovan.oaf.apiv3.device.pinpad.WorkKeyTypeEnum;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.reader.OnCardInfoListener;
import com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity;
import com.dorvovan.oaf.apiv3.emv.AidEntity;
import com.dorvovan.oaf.apiv3.emv.CapkEntity;
import com.dorvovan.oaf.apiv3.emv.EmvChannelTypeEnum;
import com.dorvovan.oaf.apiv3.emv.EmvDataSourceEnum;
import com.dorvovan.oaf.apiv3.emv.EmvHandler;
import com.dorvovan.oaf.apiv3.emv.EmvModeEnum;
import com.dorvovan.oaf.apiv3.emv.EmvOnlineResultEntity;
import com.dorvovan.oaf.apiv3.emv.EmvTransDataEntity;
import com.dorvovan.oaf.apiv3.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.apiv3.emv.OnEmvProcessListener;
import com.solsatia.core.task.TaskScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class N5Api {

    public static DeviceEngine deviceEngine;
    public static Printer printer;
    public static Scanner scanner;
    public static PinPad pinPad;
    public static EmvHandler emvHandler;
    public static CardReader cardReader;
    public static String APPID = "com.valbetor.umepos";
    /**
     * Holds the return code of the most recent writeWKey call, and is -1 until the first one.
     */
    static int result = -1;



    /**
     * Closes the same three slots that searchCard opens; it throws NullPointerException if init
     * has not set cardReader.
     */
    public static void close(){
        cardReader.close(CardSlotTypeEnum.ICC1);
        cardReader.close(CardSlotTypeEnum.SWIPE);
        cardReader.close(CardSlotTypeEnum.RF);
    }

    private static String macHex(Map<String, String> data) {
        String macData = createIposMacData(data);

        String macDataHex = TLXOR.toHexString(macData);

        return macDataHex;
    }

    /**
     * Sorts all keys in natural string order and concatenates only the values of keys starting
     * with an uppercase F, with a null value adding nothing. For example, {F2=b, A1=x, F1=a} sorts
     * to A1, F1, F2, skips A1 and gives "ab". An empty map, or one with no F keys, yields an empty
     * string.
     */
    private static String createIposMacData(Map<String, String> data) {
        String macData = "";

        List<String> keysList = new ArrayList<String>(data.keySet());

        Collections.sort(keysList);

        for (int i = 0; i < keysList.size(); i++) {
            String key = keysList.get(i);

            if (key.startsWith("F")) {
                macData += data.get(key) == null ? "" : data.get(key).toString();
            }
        }

        return macData;
    }

    //search card
    public static void searchCard(int  timeout, OnCardInfoListener listener) {
        AppLogger.logDebug("searchCard");
        // All three slots go into one search, so a single call covers chip, stripe and
        // contactless, and the outcome arrives through listener.
        Set<CardSlotTypeEnum> cardSet = new HashSet<>();
        cardSet.add(CardSlotTypeEnum.ICC1);
        cardSet.add(CardSlotTypeEnum.SWIPE);
        cardSet.add(CardSlotTypeEnum.RF);

        cardReader.searchCard(cardSet, timeout, listener);
    }

    public static void stopSearch() {
        cardReader.stopSearch();
    }

    /**
     * Sets up the rear camera with autofocus; this listener goes to initScanner, while startScan
     * takes its own listener.
     */
    public static void initScan(final OnScannerListener listener) {
        ScannerCfgEntity cfg = new ScannerCfgEntity();
        cfg.setAutoFocus(true);
        cfg.setUsedFrontCcd(false);
        scanner.initScanner(cfg, listener);
    }

    public static void startScan(int timeout, OnScannerListener listener) {
        AppLogger.logDebug("扫码的timeout>>>"+timeout);
        if (scanner!=null)
        scanner.startScan(timeout,listener);
    }

    public static void stopScan(){
        AppLogger.logDebug("stopScan>>>停止扫码");
        if (scanner!=null)
        scanner.stopScan();
    }


    /**
     * Returns the raw status code as reported by the printer.
     */
    public static int n5PrintState(){
        int status = printer.getStatus();
        return status;
    }

    /**
     * Fetches each device handle once from the engine and registers the EMV handler under APPID
     * with kernel debug logging on. It then sets the PIN pad to the internal keypad with DES, and
     * initialises the printer last.
     */
    public static void init(Context context) {
        deviceEngine = APIProxy.getDeviceEngine(context);
        scanner = deviceEngine.getScanner();
        cardReader = deviceEngine.getCardReader();
        emvHandler = deviceEngine.getEmvHandler(APPID);
        emvHandler.emvDebugLog(true);
        printer = deviceEngine.getPrinter();
        pinPad = deviceEngine.getPinPad();
        pinPad.initPinPad(PinPadTypeEnum.INTERNAL);
        pinPad.setAlgorithmMode(AlgorithmModeEnum.DES);
        initPrinter();
    }

    public static void initPrinter() {
        printer.initPrinter();
    }

    /**
     * Waits three seconds before reinitialising the printer; an interrupt is only printed, and the
     * init still runs.
     */
    private static void printInit() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        printer.initPrinter();
    }

    /**
     * Same as printInit but waits four seconds.
     */
    private static void printInit2() {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        printer.initPrinter();
    }

    /**
     * Loads AIDs and then CAPKs, in that order, on one background task, so this returns before
     * either list is set.
     */
    public static void initEmvParam(final Context context) {

        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {

                initEmvAid(context);
                initEmvCapk(context);
            }
        });
    }

    private static void initEmvAid(Context context) {
        // Existing AIDs are deleted before the new list is read, so a null list leaves the kernel
        // with no AIDs at all.
        emvHandler.delAllAid();
        EmvUtils emvUtils = new EmvUtils(context);
        List<AidEntity> aidEntityList = EmvUtils.getAidList();
        if (aidEntityList == null) {
            AppLogger.logDebug("initAID failed");
            return;
        }
        emvHandler.setAidParaList(aidEntityList);
    }

    private static void initEmvCapk(Context context) {
        // Existing CAPKs are deleted first, so a null list leaves the kernel with no CAPKs.
        emvHandler.delAllCapk();
        EmvUtils emvUtils = new EmvUtils(context);
        List<CapkEntity> capkList = EmvUtils.getCapkList();
        if (capkList == null) {
            AppLogger.logDebug("initCAPK failed");
            return;
        }
        emvHandler.setCAPKList(capkList);
    }

    public static void beep(int mday) {
        deviceEngine.getBeeper().beep(mday);

    }

    /**
     * Does nothing if init has not run.
     */
    public static void emvProcessCancel() {
        if (emvHandler!=null)
        emvHandler.emvProcessCancel();
    }

    public static void writeMKey(byte[] keyData) {
        int ret=pinPad.writeMKey(1, keyData,keyData.length);
        AppLogger.logWarning("writeMKey"+ret+":keyData的长度"+keyData.length);
    }

    /**
     * Writes the same key bytes at index 1 as the MAC, PIN, TD and encryption work keys, in that
     * order, on a TaskScheduler thread. The caller waits until all four writes end. The value
     * returned comes from the last write, the encryption key.
     */
    public static int writeWKey(final byte[] keyData) {
        // The single-element array lets the Runnable store a code that this thread reads after
        // await.
        final int[] ret = {-1};
        final CountDownLatch done = new CountDownLatch(1);

        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                ret[0]=pinPad.writeWKey(1, WorkKeyTypeEnum.MACKEY, keyData, keyData.length);  //TAK
                AppLogger.logWarning("TAK"+ret[0]);
                ret[0]=pinPad.writeWKey(1, WorkKeyTypeEnum.PINKEY, keyData, keyData.length);  //TPK
                AppLogger.logWarning("TPK"+ret[0]);
                ret[0]=pinPad.writeWKey(1, WorkKeyTypeEnum.TDKEY, keyData, keyData.length);  //TDK
                AppLogger.logWarning("TDK"+ret[0]);
                ret[0]=pinPad.writeWKey(1, WorkKeyTypeEnum.ENCRYPTIONKEY, keyData, keyData.length);  //TEK
                AppLogger.logWarning("TEK"+ret[0]);
                } finally {
                    // Counting down in finally releases the waiting caller even if a write throws.
                    done.countDown();
                }

            }
        });

        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns whatever ret holds, which is -1
            // if no write has finished yet.
            Thread.currentThread().interrupt();
        }

        result = ret[0];
        return result;
    }

    public static boolean isKeyExist(int keyType) {
        return pinPad.isKeyExist(keyType);
    }

    public static void inputOnlinePin(int timeout, String pin, OnPinPadInputListener listener) {
        // Allows PIN lengths 4 through 11 and builds the PIN block in ISO 9564 format 1; pin is
        // converted with the platform default charset.
        pinPad.inputOnlinePin(new int[]{4,5,6,7,8,9,10,11}, timeout, pin.getBytes(), 1, PinAlgorithmModeEnum.ISO9564FMT1, listener);
    }

    public static void inputOfflinePin(int timeout, OnPinPadInputListener listener) {
        pinPad.inputOfflinePin(new int[]{4,5,6,7,8,9,10,11}, timeout, listener);
    }

    public static byte[] getTlv(byte[] tag) {
        return emvHandler.getTlv(tag, EmvDataSourceEnum.FROM_KERNEL);
    }

    public static int setTlv(byte[] tag, byte[] value) {
        return emvHandler.setTlv(tag, value);
    }
    public static String getTlvByTags(String[] tags) {
        return emvHandler.getTlvByTags(tags);
    }


    public static EmvModeEnum getEmvContactlessMode() {
       return emvHandler.getEmvContactlessMode();
    }


    public static void onSetPinInputResponse(boolean isCancel, boolean isByPass) {
        emvHandler.onSetPinInputResponse(isCancel, isByPass);
    }

    public static void onSetConfirmCardNoResponse(boolean isOk) {
        emvHandler.onSetConfirmCardNoResponse(isOk);
    }

    public static void onSetCertVerifyResponse(boolean isOK) {
        emvHandler.onSetCertVerifyResponse(isOK);
    }

    /**
     * Answers the kernel's online request with the caller's result code, fixed auth and reject
     * codes of "00", and no field 55 data.
     */
    public static void onSetOnlineProcResponse(int onlineResult) {
        EmvOnlineResultEntity onlineResultEntity = new EmvOnlineResultEntity();
        onlineResultEntity.setAuthCode("00");
        onlineResultEntity.setRejCode("00");
        onlineResultEntity.setRecvField55(null);
        emvHandler.onSetOnlineProcResponse(onlineResult, onlineResultEntity);
    }

    /**
     * Passes the chosen application index to the kernel and, when isStopRead is set, also stops
     * the card search.
     */
    public static void onSetSelAppResponse(int appSel,boolean isStopRead) {
        emvHandler.onSetSelAppResponse(appSel);
        if (isStopRead) cardReader.stopSearch();
    }

    public static void onSetPromptResponse() {
        emvHandler.onSetPromptResponse(true);
    }

    public static void onSetRemoveCardResponse() {
        emvHandler.onSetRemoveCardResponse();
    }

    public static void onSetAfterFinalSelectedAppResponse(boolean isConfirm) {
        emvHandler.onSetAfterFinalSelectedAppResponse(isConfirm);
    }

    public static void onSetRequestAmountResponse() {
        emvHandler.onSetRequestAmountResponse(null);
    }


    /**
     * Fills in the amount, trace number, transaction type b9c, a fixed terminal id and the stored
     * merchant id. It adds the current local date as yyMMdd and time as HHmmss (for example
     * 143005), picks the flow by slot, and then starts the kernel.
     */
    public static void emvOption(CardSlotTypeEnum cardSlotTypeEnum, String amountString,String traceNo, byte b9c, OnEmvProcessListener listener) {
        EmvTransDataEntity emvData = new EmvTransDataEntity();
        emvData.setB9C(b9c);
        emvData.setTransAmt(amountString);
        emvData.setTermId("44444444");
        emvData.setMerId(PreferenceUtils.instance.getStringOrEmpty("SP_MERID"));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        emvData.setTransDate(dateFormat.format(new Date()));
        emvData.setTransTime(timeFormat.format(new Date()));

        emvData.setTraceNo(traceNo);
        // Contactless runs the QPASS flow, forced online, over the PICC channel. Every other slot,
        // SWIPE included, runs the FULL flow over the ICC channel.
        if (cardSlotTypeEnum == CardSlotTypeEnum.RF) {
            emvData.setProcType(EmvTransFlowEnum.QPASS);
            emvData.setIsForceOnline(true);
            emvData.setChannelType(EmvChannelTypeEnum.FROM_PICC);
        } else {
            emvData.setProcType(EmvTransFlowEnum.FULL);
            emvData.setChannelType(EmvChannelTypeEnum.FROM_ICC);
            boolean isEC = emvData.isSupportEC();
        }
        // The terminal configuration is set again on every call, just before emvProcess starts.
        emvHandler.initTermConfig(ByteUtils.hexString2ByteArray("9f1a0209785f2a0209789f3c020978"));
        emvHandler.emvProcess(emvData, listener);
    }



    /**
     * Reads the serial number from the device info each time it is called.
     */
    public static String getSn(){
        return  deviceEngine.getDeviceInfo().getSn();
    }
}

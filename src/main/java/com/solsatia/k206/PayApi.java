/*
 * Static entry points for a host app to drive a K206 card terminal and a payment backend through
 * parameter maps and callbacks that receive JSON strings. Payment, refund and detail calls hand
 * their maps straight to NetUtils. Device calls wrap K206APi and turn its listener events into
 * PayCallBack or InitCallback results. init sets the shared PayUrls.isDebug flag and API host,
 * registers the terminal layer and opens the device over SPP. Card reading runs getCardInfo, then
 * either startEmv for chip and contactless cards or processTrack2Data for swiped cards; both
 * decrypt track 2 and reply with a CardInfoResponse whose code is "200".
 */
package com.solsatia.k206;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.emv.TradeTypeEnum;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.UpdateProgressEntity;
import com.solsatia.core.app.ProjectInit;
import com.solsatia.core.callback.InitCallback;
import com.solsatia.core.callback.PayCallBack;
import com.solsatia.core.model.CardInfo;
import com.solsatia.core.model.CardInfoResponse;
import com.solsatia.core.task.TaskScheduler;
import com.solsatia.core.utils.BaseVoUtils;
import com.solsatia.core.utils.LogUtils;
import com.solsatia.core.utils.NetUtils;
import com.solsatia.core.utils.PayUrls;
import com.solsatia.core.utils.StringUtils;
import com.solsatia.core.utils.ThreeDES;
import com.solsatia.k206.adapters.MyEMVProcessListener;
import com.solsatia.k206.adapters.MyOnDeviceConnectListener;
import com.solsatia.k206.adapters.MyOnGetTerminalInfoListener;
import com.solsatia.k206.adapters.MyUpdateFirmware;
import com.solsatia.k206.model.BluetoothBean;
import com.solsatia.k206.model.BluetoothDeviceResponse;
import com.solsatia.k206.model.DeviceInfo;
import com.solsatia.k206.model.DeviceInfoResponse;
import com.solsatia.k206.utils.K206Constants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.fenvivio.Event;

/**
 * K206支付入口.
 */
public class PayApi {

    /**
     * This and the eight delegates below cast the map to a raw HashMap, so a caller passing
     * another Map type gets a ClassCastException before any request is made.
     */
    public static void pay(Map<String, Object> param, PayCallBack payCallBack) {
        NetUtils.pay((HashMap) param, payCallBack);
    }

    public static void newPay(Map<String, Object> param, PayCallBack payCallBack) {
        NetUtils.newPay((HashMap) param, payCallBack);
    }

    public static void scanPay(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.scanPay((HashMap) map, payCallBack);
    }

    public static void codePay(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.codePay((HashMap) map, payCallBack);
    }


    public static void scanRefund(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.scanRefund((HashMap) map, payCallBack);
    }

    public static void refund(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.refund((HashMap) map, payCallBack);
    }

    public static void newRefund(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.newRefund((HashMap) map, payCallBack);
    }

    public static void onlineRefund(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.onlineRefund((HashMap) map, payCallBack);
    }

    public static void txnDetail(Map<String, Object> map, PayCallBack payCallBack) {
        NetUtils.txnDetail((HashMap) map, payCallBack);
    }

    /**
     * 初始化环境
     */
    public static void init(Context context, Map<String, Object> initMap) {
        // Unboxing the "debug" entry means a missing key throws NullPointerException and a
        // non-Boolean value throws ClassCastException; there is no default.
        boolean debug = (boolean) initMap.get("debug");
         // The flag goes into shared static state before the host is configured, so anything
         // reading PayUrls.isDebug afterwards sees the same mode as the chosen host.
         PayUrls.isDebug = debug;
        if (debug) {
            ProjectInit.init(context).withApiHost("http://api-debug.example").configure();
        } else {
            ProjectInit.init(context).withApiHost("https://api.example").configure();
        }

        //k206注册相关信息
        K206APi.init();
        //默认以SPP方式打开设备
        K206APi.openDevice(context, Event.ConnectType.SPP);
        LogUtils.d("初始化完成");
    }

    /**
     * 资源注册加载接口
     * 通过传入不同deviceType调用不同的联机注册接口
     * deviceType为N5时返回参数错误，为K206时加载K206公钥
     */
    public static void loadDeviceWorkKey(Context context, Map<String, Object> workKeyMap, InitCallback callBack) {
        // A null map, a missing or empty deviceType, an "N5" type or any unknown type all end with
        // the same "-101" error; only "K206" reaches key loading.
        if (workKeyMap != null) {
            String deviceType = (String) workKeyMap.get("deviceType");
            if (!StringUtils.isEmpty(deviceType)) {
                // Uppercasing lets "k206" or "K206" match the case labels.
                deviceType = deviceType.toUpperCase();
                switch (deviceType) {
                    case "N5":
                        callBack.onError(BaseVoUtils.makeBaseVoTool("-101", "loadDeviceWorkKey 參數錯誤"));
                        return;
                    case "K206":
                        loadWorkKeyK206(callBack);
                        return;
                }
            }
        }
        // Reached when the map is null, the type is empty, or the switch matched neither case.
        callBack.onError(BaseVoUtils.makeBaseVoTool("-101", "loadDeviceWorkKey 參數錯誤"));
    }

    private static void loadWorkKeyK206(InitCallback callBack) {

        // The key list is consumed by pop, so only the entries left after the first are handed on
        // to the listener.
        LinkedList<String> CAPKDATA = K206Constants.getCAPKDATA();

        // LinkedList.pop throws NoSuchElementException if getCAPKDATA returns an empty list.
        String popPublicKey = CAPKDATA.pop();
        byte[] publicKey = ByteUtils.hexString2ByteArray(popPublicKey);
        // Only the first key is loaded here; the remaining list and the caller's callback travel
        // with the listener, and callBack gets no result from this method itself.
        K206APi.loadPublicKey(OperateCodeEnum.ADD_ONE, publicKey, new MyOnLoadEmvAttributeListener(CAPKDATA, callBack));
    }

    /**
     * 重置终端
     */
    public static void resetTerminal() {
        K206APi.resetTerminal();
    }

    /**
     * 连接蓝牙设备
     * 根据传入的mac地址请求连接
     */
    public static void startConnect(Map<String, Object> connectMap, PayCallBack callBack) {
        String address = (String) connectMap.get("address");
        // A null or missing "address" is passed on unchanged; the outcome depends on K206APi.
        K206APi.startConnect(address, new MyOnDeviceConnectListener() {
            @Override
            public void onDeviceConnected() {
                // Success is sent as {"msg":"K206連接成功","code":"200"} through onSuccess.
                makeSimpleData("200", "K206連接成功", callBack);
            }

            @Override
            public void onDeviceDisConnected() {
                // If the listener reports a disconnect after a connect, the same callback gets
                // onSuccess and later onError.
                makeFailMsg("K206連接失敗", callBack);
            }
        });
    }

    /**
     * 检查设备连接情况
     *
     * @return true:已连接
     */
    public static boolean isConnected() {
        return K206APi.isConnected();
    }

    /**
     * 打开设备
     *
     * @param connectType 连接方式
     */
    public static void openDevice(Context context, Event.ConnectType connectType) {
        K206APi.openDevice(context, connectType);
    }

    /**
     * 获取pos机终端信息
     * 设备软硬件版本等可从此接口中获取
     */
    public static void getDeviceInfo(PayCallBack callBack) {
         // The terminal query is submitted to TaskScheduler, so the callback fires from the
         // listener rather than before this method returns.
         TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                K206APi.getTerminalInfo(new MyOnGetTerminalInfoListener() {
                    @Override
                    public void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity) {
                        // A null entity yields {"msg":"fail","code":"-1"} through onError.
                        if (terminalInfoEntity!=null) {
                            DeviceInfoResponse entity = new DeviceInfoResponse();
                            entity.data = conversionData(terminalInfoEntity);
                            entity.code = "200";
                            entity.msg = "success";
                            callBack.onSuccess(JSON.toJSONString(entity));
                        } else {
                            makeFailMsg("fail", callBack);
                        }
                    }
                });
            }
        });
    }

    /**
     * 整理返回值
     */
    private static DeviceInfo conversionData(TerminalInfoEntity entity) {
        // Copies seven terminal fields into a DeviceInfo so the JSON reply does not expose
        // TerminalInfoEntity directly.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.appVersion = entity.getAppVersion();
        deviceInfo.battery = entity.getBattery();
        deviceInfo.firmwareVersion = entity.getFirmwareVersion();
        deviceInfo.isSupportICCARD = entity.isSupportICCARD();
        deviceInfo.isSupportRFCARD = entity.isSupportRFCARD();
        deviceInfo.terminalId = entity.getTerminalId();
        deviceInfo.sn = entity.getSn();
        return deviceInfo;
    }

    /**
     * 更新POS终端固件
     */
    public static void updateTerminalFirmware(Map<String, Object> updateMap, InitCallback back) {
        String path = (String) updateMap.get("path");
        // A missing "path" is passed as null; progress events can arrive several times before a
        // single result event.
        K206APi.updateTerminalFirmware(path, new MyUpdateFirmware() {
            @Override
            public void onUpdateProcess(UpdateProgressEntity updateProgressEntity) {
                LogUtils.d("onUpdateProcess的进度:" + updateProgressEntity.getProgress() + "%");
                // Progress is passed on as text, for example 42 becomes "42".
                back.onProcess(updateProgressEntity.getProgress()+"");
            }

            @Override
            public void onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum onUpdateFirmwareResultEnum) {
                // Only SUCCESS counts as success; every other result value, whatever it is,
                // becomes "update failed" with code "-1".
                switch (onUpdateFirmwareResultEnum) {
                    case SUCCESS:
                        makeSimpleData("200", "Firmware update success", back);
                        break;
                    default:
                        makeFailMsg("update failed", back);
                        break;
                }
            }
        });
    }

    /**
     * 开始扫描设备
     */
    public static void startScanner(PayCallBack scanCallBack) {
        K206APi.startScanner(new OnDeviceScannerListener() {

            @Override
            public void onScanFailed(ScanFailEnum scanFailEnum) {
                LogUtils.d("onScanFailed:" + scanFailEnum);
                // If the enum value matches none of the cases, msg stays empty, makeSimpleData
                // builds an empty data string, and onError receives "".
                String msg = "";
                switch (scanFailEnum) {
                    case ALREADY_STARTED:
                        msg = "Scanning";
                        break;
                    case APPLICATION_REGISTRATION_FAILED:
                        msg = "Application not registered";
                        break;
                    case FEATURE_UNSUPPORTED:
                        msg = "Not support";
                        break;
                    case INTERNAL_ERROR:
                        msg = "Internal error";
                        break;
                    case OUT_OF_HARDWARE_RESOURCES:
                        msg = "Hardware not support";
                        break;
                }
                makeFailMsg(msg, scanCallBack);
            }

            @Override
            public void onScannerResult(BluetoothDevice device) {
                // Each device found produces its own onSuccess call, so the callback may fire many
                // times during one scan.
                LogUtils.d("onScannerResult" + device.getName() + "--->>" + device.getBondState());

                BluetoothDeviceResponse entity = new BluetoothDeviceResponse();

                BluetoothBean deviceInfo = new BluetoothBean();
                deviceInfo.name = device.getName();
                deviceInfo.address = device.getAddress();

                entity.data = deviceInfo;
                entity.code = "200";
                entity.msg = "success";
                // The reply carries only the device name and MAC address, wrapped with code "200".
                scanCallBack.onSuccess(JSON.toJSONString(entity));

            }
        });
    }

    /**
     * 停止扫描
     */
    public static void stopScanner() {
        K206APi.stopScanner();
    }


    /**
     * 获取卡片信息
     */
    public static void getCardInfo(final Map<String, Object> cardInfoMap, final PayCallBack callBack) {
        // title and content are read before scheduling, so later changes to the map do not affect
        // the display.
        final String title = (String) cardInfoMap.get("title");
        final String content = (String) cardInfoMap.get("content");

        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // The search below is given 30 as its timeout; a timeout arrives as
                // READ_CARD_TIMEOUT and is reported as "超時".
                LogUtils.d("getCardInfo--->>>>>initK206");
                //显示设备信息
                K206APi.displayOnMultiLine(title, content);

                //超时时间
                K206APi.startSearch(30, new OnCardReaderListener() {
                    @Override
                    public void onSearchFail(CardReaderFailEnum failEnum) {

                        // Every failure reason ends in exactly one onError; unlisted reasons share
                        // the "其他錯誤" message.
                        switch (failEnum) {
                            case CANCEL_READ_CARD:
                                LogUtils.d("onSearchFail>>>>取消讀卡");
                                makeFailMsg("取消讀卡", callBack);
                                break;
                            case READ_CARD_ERROR:
                                LogUtils.d("onSearchFail>>>>讀卡失敗");
                                makeFailMsg("讀卡失敗", callBack);
                                break;
                            case READ_CARD_TIMEOUT:
                                LogUtils.d("onSearchFail>>>>超時");
                                makeFailMsg("超時", callBack);
                                break;
                            default:
                                LogUtils.d("onSearchFail>>>>其他錯誤");
                                makeFailMsg("其他錯誤", callBack);
                                break;
                        }
                    }

                    @Override
                    public void onSearchResult(CardInfoEntity cardInfoEntity) {
                        if (cardInfoEntity != null) {
                            // Type 2 starts EMV with isRF false, type 4 with isRF true, and 1, 33
                            // and 65 take the swipe path; any other type is a read failure.
                            switch (cardInfoEntity.getCardType()) {
                                case 2:
                                    LogUtils.d("getCardInfo--->>>>>插卡");
                                    //插卡EMV流程
                                    startEmv(false, callBack);
                                    break;
                                case 4:
                                    LogUtils.d("getCardInfo--->>>>>挥卡");
                                    //挥卡EMV流程
                                    startEmv(true, callBack);
                                    break;
                                case 1:
                                case 33:
                                case 65:
                                    LogUtils.d("getCardInfo--->>>>>刷卡");
                                    K206APi.resetTerminal(); //对于刷卡需要重置读卡器
                                    //刷卡
                                    if (!TextUtils.isEmpty(cardInfoEntity.getTrack2())) { //只关心二磁资料
                                        LogUtils.d("------解密二磁信息");
                                        processTrack2Data(cardInfoEntity, callBack);
                                    } else {
                                        makeFailMsg("讀卡失敗", callBack);
                                    }
                                    break;
                                default:
                                    makeFailMsg("讀卡失敗", callBack);
                                    break;
                            }
                        } else {
                            makeFailMsg("讀卡失敗", callBack);
                        }
                    }
                });
            }
        });
    }

    /**
     * 处理刷卡返回数据
     */
    private static void processTrack2Data(CardInfoEntity entity, PayCallBack callBack) {

        // Track 2 is kept in its read form and the csn field is filled from track 3; PAN and
        // expiry are added only after decryption.
        CardInfo entity1 = new CardInfo();
        entity1.track2 = entity.getTrack2();
        entity1.csn = entity.getTrack3();

        // The caller has already checked track 2 is non-empty, so this guard only matters if the
        // method gets another caller.
        if (entity.getTrack2().length()>0) {
            String key = "31313131313131313131313131313131";
            // Decryption uses ThreeDES.trides_decrypt with a 32-hex-character key; an empty result
            // falls through to "read card Fail".
            String track2 = ThreeDES.trides_decrypt(key,entity.getTrack2());
            LogUtils.d("磁条卡解密完成");

            if (!StringUtils.isEmpty(track2)) {
                // Both '=' and lowercase 'd' become 'D' so a single split handles either
                // separator.
                track2 = track2.replace("=", "D").replace("d","D");

                // split uses a regex and drops trailing empty strings, so "ab4111D" gives only one
                // element and fails the length check.
                String[] tracks = track2.split("D");

                if (tracks.length > 1) {
                    // The first two characters are dropped before masking, so "ab4111D2512101"
                    // gives pan "4111" and expDate "2512"; a first field under two characters or a
                    // second under four throws StringIndexOutOfBoundsException.
                    String pan = tracks[0].substring(2);
                    entity1.panWithMask = StringUtils.encryptBankAcct(pan);
                    entity1.expDate = tracks[1].substring(0, 4);
                    entity1.swipeMethod = 1;
                    CardInfoResponse response = new CardInfoResponse();
                    response.code = "200";
                    response.msg = "success";
                    response.data = entity1;
                    callBack.onSuccess(JSON.toJSONString(response));
                    return;
                }
            }

        }
        // Reached when decryption gives nothing or no separator is found.
        makeFailMsg("read card Fail",callBack);
    }

    /**
     * 开始EMV流程
     */
    private static void startEmv(boolean isRF, PayCallBack callBack) {

        // This timeout is passed to startEmvProcess and is separate from the 30 used for card
        // search.
        int Timeout = 100; //超时时间

        K206APi.startEmvProcess(Timeout, TradeTypeEnum.CONSUME, isRF, new MyEMVProcessListener() {
            @Override
            public void onEmvProcessResult(ICCardEntity emvCardEntity) {

                // The terminal is reset first, before any result is reported, whether the EMV
                // result is good or bad.
                K206APi.resetTerminal();
                LogUtils.d("onEmvProcessResult>>>>>>");

                // A terminal result of 1 is a failed transaction; any other value goes on to build
                // card data.
                if (emvCardEntity != null) {
                    //交易失败
                    if (emvCardEntity.getTerminalDealResult() == 1) {
                        LogUtils.d("--->>>Transaction failed");
                        makeFailMsg("支付失敗", callBack);
                    } else {
                        // The chip's card number and expiry are set first, but they reach the
                        // caller only if the track 2 parse below succeeds; otherwise the reply is
                        // "讀卡失敗".
                        CardInfo entity2 = new CardInfo();
                        entity2.panWithMask = emvCardEntity.getCardNumber();
                        entity2.expDate = emvCardEntity.getExpiryDate(); //有效期
                        entity2.csn = emvCardEntity.getSerials();
                        entity2.swipeMethod = 2;

                        entity2.track2 = emvCardEntity.getTrack2();
                        LogUtils.d("卡片返回的二磁道信息");

                        String key = "31313131313131313131313131313131";

                        // Same decrypt, replace and split steps as the swipe path, with the same
                        // key.
                        if (!TextUtils.isEmpty(emvCardEntity.getTrack2())) {
                            String track2 = ThreeDES.trides_decrypt(key,emvCardEntity.getTrack2());

                            if (!TextUtils.isEmpty(track2)) {
                                track2 = track2.replace("=", "D").replace("d","D");
                                String[] tracks = track2.split("D");

                                if (tracks.length > 1) {
                                    // Unlike the swipe path, the whole first field is used as the
                                    // PAN: "4111D2512101" gives pan "4111" and expDate "2512".
                                    String pan = tracks[0];
                                    entity2.panWithMask = StringUtils.encryptBankAcct(pan);
                                    entity2.expDate = tracks[1].substring(0, 4);
                                    LogUtils.d("卡片信息解析完成");
                                    CardInfoResponse response = new CardInfoResponse();
                                    response.code = "200";
                                    response.msg = "success";
                                    response.data = entity2;
                                    callBack.onSuccess(JSON.toJSONString(response));
                                    return;
                                }
                            }
                        }

                        // Reached when track 2 is empty, decryption returns nothing, or no
                        // separator is found.
                        makeFailMsg("讀卡失敗",callBack);
                    }
                } else {
                    makeFailMsg("讀卡失敗", callBack);
                }
            }
        });
    }

    /**
     * 返回失败信息
     */
    private static void makeFailMsg(String msg, PayCallBack callBack) {
        // Every failure built here uses code "-1", so it always goes to onError.
        makeSimpleData("-1", msg, callBack);
    }
    
    private static void makeSimpleData(String code, String msg, PayCallBack callBack) {
        // An empty or null msg leaves data as "", so the callback gets an empty string instead of
        // a JSON object.
        String data = "";
        if (!TextUtils.isEmpty(msg)) {
            data = "{" + "\"msg\":\"" + msg + "\"," + "\"code\":\"" + code + "\"}";
        }

        // Only the exact code "200" is routed to onSuccess; "-1" and every other code go to
        // onError.
        if ("200".equals(code)) {
            callBack.onSuccess(data);
        } else {
            callBack.onError(data);
        }
    }

}

/*
 * Builds and sends payment-terminal requests and turns the replies into strings passed to a
 * PayCallBack. Each public method first sets the shared static url, then builds a body: makeBody,
 * makeInitBody, makeSignBody or makeNewBody, each a Base64 of "REQ_MESSAGE=" plus a JSON map of
 * numbered fields. The body then goes to processData, or for newPay and newRefund to
 * CommonProcessData, which also encrypts and wraps it. Both paths post asynchronously with OkGo
 * and hand a non-empty reply to processPay, which chooses the init, signature or payment reply
 * shape from the url suffix.
 */
package com.solsatia.core.utils;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.solsatia.core.callback.PayCallBack;
import com.solsatia.core.model.InitResponse;
import com.solsatia.core.model.InitVo;
import com.solsatia.core.model.PayResponse;
import com.solsatia.core.model.PayVo;
import com.solsatia.core.model.SignResponse;
import com.solsatia.core.model.SignVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class NetUtils {

    /**
     * Shared by every request. Each public method sets it before posting, and the response
     * handlers read it again when the reply arrives, so processPay branches on the value held at
     * that moment, not at send time.
     */
    static String url = "";

    /**
     * Newer posting path. The card body is nested in {"p","termId"}, encrypted with the "sign"
     * value, then nested again in {"storeId","data"} before being posted with sn and deviceType
     * headers instead of the braId/terNo/request-tk headers that processData uses.
     */
    private static void CommonProcessData(HashMap<String, Object> data, final PayCallBack callBack) {
        String body = makeNewBody(data);
        // makeNewBody signals a card mismatch by returning this exact text instead of Base64, so
        // it must be caught before it is wrapped and sent.
        if (body.equals("card_error,傳入的卡號不對")) {
            makeFailMsg("card_error,傳入的卡號不對", callBack);
            return;
        }

        final HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("p", body);
        requestData.put("termId", (String) data.get("terNo"));
        body = JSON.toJSONString(requestData);
        try {
            // If encryption or request setup throws, the exception is only printed and the
            // callback receives neither onSuccess nor onError.
            body = EncryptUtils.encrypt(body, (String) data.get("sign"));
            final HashMap<String, Object> finalPostData = new HashMap<>();
            finalPostData.put("storeId", (String) data.get("braId"));
            finalPostData.put("data", body);
            body = JSON.toJSONString(finalPostData);
            PostRequest postRequest = (PostRequest) OkGo.post(url).upString(body, HttpParams.MEDIA_TYPE_JSON);
            postRequest.headers("sn", (String) data.get("sn"));
            postRequest.headers("deviceType", (String) data.get("deviceType"));

            postRequest.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtils.d("onError-返回值:" + response.message());
                    // An empty transport message is replaced by "Fail", so the caller always gets
                    // a non-empty JSON error from this handler.
                    if (TextUtils.isEmpty(response.message())) {
                        makeFailMsg("Fail", callBack);
                    } else {
                        makeFailMsg(response.message(), callBack);
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    LogUtils.d("onSuccess-返回值:" + body);
                    // An empty reply body triggers no callback at all.
                    if (!TextUtils.isEmpty(body)) {
                        processPay(url, callBack, body);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets url from terNo before building the body. makeBody still requires swipeMethod and track2
     * in data even for a QR payment.
     */
    public static void codePay(HashMap<String, Object> data, PayCallBack callBack) {
        //二维码支付
        url = PayUrls.makeRequestUrl("/codePay", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        String body = makeBody(data);
        processData(data, callBack, body);
    }

    /**
     * Returns the current time as yyyyMMddHHmmss (14 digits) followed by three random digits 0–9,
     * so each id is 17 characters long. Two calls within the same second collide with probability
     * 1 in 1000.
     */
    private static String getOrderIdByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String newDate = sdf.format(new Date());
        String result = "";
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            result += random.nextInt(10);
        }
        return newDate + result;
    }

    /**
     * The init URL is keyed by the device "sn", not "terNo". Its reply is parsed by the /init
     * branch of processPay.
     */
    public static void init(HashMap<String, Object> data, final PayCallBack callBack) {
        String body = makeInitBody(data);
        url = PayUrls.makeRequestUrl("/init", (String) data.get("sn"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * Builds the field map for the terminal-keyed endpoints. It returns the card_error text
     * instead of Base64 when the card number recovered from track2 does not match the caller's
     * cardNum.
     */
    private static String makeBody(HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("F4", (String) data.get("money"));
        map.put("F6", (String) data.get("money"));
        map.put("F11", (String) data.get("serialNumber"));
        map.put("F41", (String) data.get("terNo"));//终端号
        map.put("F42", (String) data.get("merId"));//商户号
        map.put("F49", "TWD");
        map.put("F19", "TWD");
        map.put("F10", "1");
        map.put("F8", "2");
        map.put("F22", "052");

        map.put("F50", (String) data.get("channel"));//渠道
        map.put("F57", (String) data.get("qrCode"));//二维码
        map.put("F60", "220000010000");
        map.put("F63", (String) data.get("operatorId"));//操作员号
        map.put("F37", (String) data.get("txnNo"));
        map.put("operation", (String) data.get("operation"));//操作类型

        map.put("F64", "3143433534383636");

        map.put("F14", (String) data.get("expDate"));
        map.put("F23", (String) data.get("csn"));
        // data must hold an Integer under swipeMethod; a missing value fails on unboxing.
        int swipeMethod = (Integer) data.get("swipeMethod");
        String track2 = ThreeDES.trides_decrypt("31313131313131313131313131313131", (String) data.get("track2"));
        // '=' and lower-case 'd' are both turned into the 'D' separator, so the card number is
        // everything before the first 'D'. Example: "XX123456=7890" becomes "XX123456D7890" and
        // splits into "XX123456" and "7890".
        track2 = track2.replace("=", "D").replace("d", "D");
        String[] temp = track2.split("D");
        String cardNum = "";
        // With swipeMethod 1 the first two characters are dropped. In the example above cardNum is
        // "123456"; any other method keeps "XX123456".
        if (swipeMethod == 1) {
            cardNum = temp[0].substring(2);
            map.put("F35", track2.substring(2));
        } else {
            cardNum = temp[0];
            map.put("F35", track2);
        }
        String sdkNumber = (String) data.get("cardNum");
        // The recovered number is passed through StringUtils.encryptBankAcct and must equal the
        // cardNum string supplied by the caller exactly, or the request is refused.
        String aftercardNum = StringUtils.encryptBankAcct(cardNum);
        if (!aftercardNum.equals(sdkNumber)) {
            return "card_error,傳入的卡號不對";
        }
        map.put("F2", cardNum);

        map.put("F35", track2.substring(2));//track2

        map.put("txnChannel", (String) data.get("txnChannel"));

        map.put("BRA_ID", (String) data.get("braId"));

        map.put("third_pos_notify_url", (String) data.get("notifyUrl"));//异步通知地址

        map.put("third_pos_order_no", (String) data.get("orderNo"));//订单号

        String requestData = JSON.toJSONString(map);
        if (TextUtils.isEmpty(cardNum)) {
            LogUtils.d("请求的值:" + requestData);
        }
        // Every body builder uses the same envelope: the prefix "REQ_MESSAGE=" before the JSON,
        // then Base64 of the whole string.
        requestData = "REQ_MESSAGE=" + requestData;
        String base64RequestData = Base64Utils.base64Encode(requestData);
        // 报文含卡号和磁道数据，只记录长度
        LogUtils.d("请求的值-加密:" + base64RequestData.length());
        return base64RequestData;
    }

    /**
     * Wraps msg in {"msg":...,"code":"-1"} by string concatenation. An empty or null msg sends an
     * empty string to onError instead.
     */
    private static void makeFailMsg(String msg, PayCallBack callBack) {
        if (!TextUtils.isEmpty(msg)) {
            msg = "{\"msg\":\"" + msg + "\",\"code\":\"-1\"}";
        } else {
            msg = "";
        }
        callBack.onError(msg);
    }

    /**
     * Only the device sn (as F57) and the logo type are sent. Unlike the card bodies, both the
     * JSON and the Base64 result are logged in full.
     */
    private static String makeInitBody(HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("F57", (String) data.get("sn"));//终端号
        map.put("logoType", "url");
        String requestData = JSON.toJSONString(map);
        LogUtils.d("请求的值:" + requestData);
        requestData = "REQ_MESSAGE=" + requestData;
        String base64RequestData = Base64Utils.base64Encode(requestData);
        LogUtils.d("请求的值-加密:" + base64RequestData);
        return base64RequestData;
    }

    /**
     * Card body for the newer path. For deviceType "N5" the caller's cardNum is trusted as the
     * card number. Any other value, including blank, goes through the same track2 recovery and
     * match check as makeBody.
     */
    private static String makeNewBody(HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        int swipeMethod = (Integer) data.get("swipeMethod");//刷卡方式
        String deviceType = (String) data.get("deviceType");
        String cardNum = "";
        // StringUtils.isBlank(deviceType) is already covered by the "N5" comparison, so only the
        // literal "N5" takes the else branch.
        if (StringUtils.isBlank(deviceType) || !"N5".equals(deviceType)) {
            String track2 = ThreeDES.trides_decrypt("31313131313131313131313131313131", (String) data.get("track2"));
            track2 = track2.replace("=", "D").replace("d", "D");
            String[] temp = track2.split("D");
            if (swipeMethod == 1) {//需去掉开头两个字符
                cardNum = temp[0].substring(2);
            } else {
                cardNum = temp[0];
            }
            String sdkNumber = (String) data.get("cardNum");
            String aftercardNum = StringUtils.encryptBankAcct(cardNum);
            if (!aftercardNum.equals(sdkNumber)) {
                return "card_error,傳入的卡號不對";
            }
        } else {
            // On N5 devices track2 is not read at all, so F35 is absent from this body.
            cardNum = (String) data.get("cardNum");
        }
        map.put("F2", cardNum);
        map.put("F4", (String) data.get("money"));
        map.put("F6", (String) data.get("money"));
        map.put("F8", "2");
        map.put("F10", "1");
        map.put("F11", (String) data.get("serialNumber"));
        map.put("F14", (String) data.get("expDate"));
        map.put("F19", "TWD");
        map.put("F22", "052");

        map.put("F23", (String) data.get("csn"));
        map.put("F37", (String) data.get("txnNo"));
        map.put("F41", (String) data.get("terNo"));//终端号
        map.put("F42", (String) data.get("merId"));//商户号
        map.put("F49", "TWD");
        map.put("F60", "220000010000");
        map.put("F63", (String) data.get("operatorId"));//操作员号
        map.put("F64", "3143433534383636");
        map.put("txnChannel", (String) data.get("txnChannel"));
        map.put("third_pos_notify_url", (String) data.get("notifyUrl"));//异步通知地址
        map.put("third_pos_order_no", (String) data.get("orderNo"));//订单号
        String requestData = JSON.toJSONString(map);
        if (TextUtils.isEmpty(cardNum)) {
            LogUtils.d("请求的值:" + requestData);
        }
        requestData = "REQ_MESSAGE=" + requestData;
        String base64RequestData = Base64Utils.base64Encode(requestData);
        // 报文含卡号，只记录长度
        LogUtils.d("请求的值-加密:" + base64RequestData.length());
        return base64RequestData;
    }

    /**
     * Signature upload body: the orderNo goes out as txnNo and the signature bitmap as F62.
     */
    private static String makeSignBody(HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("txnNo", (String) data.get("orderNo"));
        map.put("F62", (String) data.get("bitmap"));
        String requestData = JSON.toJSONString(map);
        LogUtils.d("请求的值:" + requestData);
        requestData = "REQ_MESSAGE=" + requestData;
        String base64RequestData = Base64Utils.base64Encode(requestData);
        LogUtils.d("请求的值-加密:" + base64RequestData);
        return base64RequestData;
    }

    /**
     * Uses the one-argument makeRequestUrl, so the URL carries no terminal number; the terminal
     * travels inside the encrypted body as termId.
     */
    public static void newPay(HashMap<String, Object> data, PayCallBack callBack) {
        url = PayUrls.makeRequestUrl("/pay");
        LogUtils.d("請求的URL=" + url);
        CommonProcessData(data, callBack);
    }

    /**
     * Only the exact string "refund" selects /refund; any other operation, including null, goes to
     * /cancel.
     */
    public static void newRefund(HashMap<String, Object> data, PayCallBack callBack) {
        if ("refund".equals((String) data.get("operation"))) {
            url = PayUrls.makeRequestUrl("/refund");
        } else {
            url = PayUrls.makeRequestUrl("/cancel");
        }
        LogUtils.d("請求的URL=" + url);
        CommonProcessData(data, callBack);
    }

    /**
     * Same flow as scanRefund but against /onlineRefund, with a body built by makeBody.
     */
    public static void onlineRefund(HashMap<String, Object> data, PayCallBack callBack) {
        String body = makeBody(data);
        url = PayUrls.makeRequestUrl("/onlineRefund", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * The card check runs before url is set, so on a mismatch url keeps its previous value and no
     * request is sent.
     */
    public static void pay(HashMap<String, Object> data, PayCallBack callBack) {
        String body = makeBody(data);
        if (body.equals("card_error,傳入的卡號不對")) {
            makeFailMsg("card_error,傳入的卡號不對", callBack);
            return;
        }
        url = PayUrls.makeRequestUrl("/pay", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * Posts the prepared body to the current url. braId, the device sn (under the header name
     * terNo) and the sign token travel as headers.
     */
    private static void processData(HashMap<String, Object> data, final PayCallBack callBack, String body) {
        PostRequest postRequest = (PostRequest) OkGo.post(url).upString(body, HttpParams.MEDIA_TYPE_JSON);
        postRequest.headers("braId", ((String) data.get("braId")));
        postRequest.headers("terNo", ((String) data.get("sn")));
        postRequest.headers("request-tk", ((String) data.get("sign")));
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.d("onError-返回值:" + response.message());
                // The message is passed through unchanged, so an empty transport message ends up
                // as an empty onError string via makeFailMsg.
                makeFailMsg(response.message(), callBack);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.d("onSuccess-返回值:" + body);
                if (!TextUtils.isEmpty(body)) {
                    processPay(url, callBack, body);
                }
            }
        });
    }

    /**
     * The reply is a JSON object whose rspData field holds a second JSON document as a string;
     * that is why it is parsed twice. rspCod and rspMsg become code and msg in whichever response
     * object is built.
     */
    private static void processPay(String url, PayCallBack callBack, String body) {
        JSONObject obj = JSON.parseObject(body);
        String str = obj.getString("rspData");
        JSONObject rspData = JSON.parseObject(str);
        // The branch comes from the url suffix, so init, addTicket and every other endpoint (pay,
        // refund, cancel, scan, detail) each map to one of three reply shapes.
        if (url.endsWith("/init")) {
            InitResponse initResponse = new InitResponse();
            initResponse.code = (obj.getString("rspCod"));
            initResponse.msg = (obj.getString("rspMsg"));
            if (rspData != null) {
                InitVo initData = new InitVo();
                initData.terNo = (rspData.getString("F41"));
                initData.mainKey = (rspData.getString("F62"));
                // initPara is read from the outer object, not from rspData, and when present
                // supplies merchant name, phone and address.
                String initPara = obj.getString("initPara");
                if (!StringUtils.isBlank(initPara)) {
                    JSONObject initParaObj = JSON.parseObject(initPara);
                    initData.merName = initParaObj.getString("merName");
                    initData.storeTel = initParaObj.getString("merTel");
                    initData.storeAddress = initParaObj.getString("merAddr1") + initParaObj.getString("merAddr2");
                }

                initResponse.data = initData;

                callBack.onSuccess(JSON.toJSONString(initResponse));
            } else {
                makeFailMsg(initResponse.msg, callBack);
            }
        } else if (url.endsWith("/addTicket")) {
            SignResponse signResponse = new SignResponse();
            signResponse.code = (obj.getString("rspCod"));
            signResponse.msg = (obj.getString("rspMsg"));
            if (rspData != null) {
                String result = rspData.getString("F39");
                // F39 "00" means success; any other code, or a missing rspData, returns only the
                // server message through makeFailMsg.
                if ("00".equals(result)) {
                    SignVo signVo = new SignVo();
                    signVo.bitmapResult = rspData.getString("F62");
                    signVo.txnNo = rspData.getString("txnNo");
                    signResponse.data = signVo;
                    callBack.onSuccess(JSON.toJSONString(signResponse));
                } else {
                    makeFailMsg(signResponse.msg, callBack);
                }
            } else {
                makeFailMsg(signResponse.msg, callBack);
            }
        } else {
            PayResponse payResponse = new PayResponse();
            payResponse.code = (obj.getString("rspCod"));
            payResponse.msg = (obj.getString("rspMsg"));

            // Without rspData the caller gets the generic error shape; with it, even a failure
            // carries txnNo, payStatus and returnToken.
            if (rspData != null) {
                String result = rspData.getString("F39");
                PayVo payData = new PayVo();
                payData.txnNo = (rspData.getString("txnNo"));
                payData.payStatus = (rspData.getString("payStatus"));
                payData.returnToken = (rspData.getString("returnToken"));
                if ("00".equals(result)) {
                    // needSign is copied only when the reply contains it, so otherwise PayVo keeps
                    // its own default.
                    if (rspData.getBoolean("needSign") != null) {
                        payData.needSign = (rspData.getBoolean("needSign"));
                    }
                    payData.cardNoForDisplay = (rspData.getString("cardNoForDisplay"));
                    payData.money = (rspData.getString("F4"));
                    payData.serialNumber = (rspData.getString("F11"));
                    payData.time = (rspData.getString("txnDateTime"));
                    payData.braId = (rspData.getString("braId"));
                    payData.terNo = (rspData.getString("F41"));
                    payData.txnChannel = (rspData.getString("txnChannel"));
                    payData.conType = (rspData.getString("ConType"));
                    payResponse.data = payData;
                    callBack.onSuccess(JSON.toJSONString(payResponse));
                } else {
                    payResponse.data = payData;
                    callBack.onError(JSON.toJSONString(payResponse));
                }
            } else {
                makeFailMsg(payResponse.msg, callBack);
            }
        }
    }

    /**
     * Picks /refund or /cancel the same way as newRefund, but keys the URL by terNo and sends the
     * makeBody envelope through processData.
     */
    public static void refund(HashMap<String, Object> data, PayCallBack callBack) {
        String operation = (String) data.get("operation");
        String body = makeBody(data);
        if ("refund".equals(operation)) {
            url = PayUrls.makeRequestUrl("/refund", (String) data.get("terNo"));
        } else {
            url = PayUrls.makeRequestUrl("/cancel", (String) data.get("terNo"));
        }
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * Scan payment. The body is built before url is set; the order only matters if makeBody
     * throws, in which case url stays unchanged.
     */
    public static void scanPay(HashMap<String, Object> data, PayCallBack callBack) {
        String body = makeBody(data);
        url = PayUrls.makeRequestUrl("/scanPay", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * Same flow as scanPay against /scanRefund.
     */
    public static void scanRefund(HashMap<String, Object> data, PayCallBack callBack) {
        String body = makeBody(data);
        url = PayUrls.makeRequestUrl("/scanRefund", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }

    /**
     * Detail query still goes through makeBody, so the same swipeMethod and track2 fields must be
     * present in data.
     */
    public static void txnDetail(HashMap<String, Object> data, PayCallBack callBack) {
        url = PayUrls.makeRequestUrl("/txnDetail", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        String body = makeBody(data);
        processData(data, callBack, body);
    }

    /**
     * The reply is handled by the /addTicket branch of processPay, which returns the signature
     * bitmap result and txnNo on F39 "00".
     */
    public static void uploadSign(HashMap<String, Object> data, PayCallBack callBack) {
        String body = makeSignBody(data);
        url = PayUrls.makeRequestUrl("/addTicket", (String) data.get("terNo"));
        LogUtils.d("請求的URL=" + url);
        processData(data, callBack, body);
    }
}

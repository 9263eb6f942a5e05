/*
 * Builds full request URLs by joining one of the endpoint path constants with a base chosen by the
 * mutable isDebug flag. The one-argument makeRequestUrl puts every path under the terminal REST
 * base. The two-argument form sends the pay index path to a merchant terminal base, optionally
 * with a terminal serial segment, and sends every other path to the payment gateway base.
 */
package com.solsatia.core.utils;

import android.text.TextUtils;

public class PayUrls {
    public static final String API_ADDTICKET = "/addTicket";
    public static final String API_PAY_INDEX_URL = "/pay/index";
    public static final String API_PAY_INIT = "/init";
    public static final String API_YYK_BATCH = "/easycard/txn/batch";

    public static final String PAY_ONLINEREFUND_URL = "/onlineRefund";
    public static final String PAY_PAY_URL = "/pay";
    public static final String PAY_REFUND_URL = "/refund";

    public static final String DEBUG_BASE_URL = "http://uas.debug-host.example";
    public static final String REL_BASE_URL = "https://uas.release-host.example";
    /**
     * Read on each makeRequestUrl call, so changing it at runtime switches every URL built
     * afterwards between the debug and release hosts.
     */
    public static boolean isDebug  =  true;

    public static final String PAY_SCANPAY_URL = "/scanPay";
    public static final String PAY_SCANREFUND_URL = "/scanRefund";
    public static final String PAY_CODEPAY_URL = "/codePay";
    public static final String PAY_TXNDETAIL_URL = "/txnDetail";
    public static final String PAY_CANCEL_URL = "/cancel";

    public static String makeRequestUrl(String url) {
        return isDebug ? "http://uas.debug-host.example/td-uas-web/rest/ipos/public/term" + url : "https://uas.release-host.example/td-uas-web/rest/ipos/public/term" + url ;
    }

    /**
     * Example: url "/pay/index" with tusn "T1" yields the base plus
     * "/td-uas-web/rest/ipos/merchant/term/T1/pay/index". With an empty or null tusn, the "/T1"
     * segment is dropped.
     */
    public static String makeRequestUrl(String url, String tusn) {

        String urlRet;
        // url must be non-null. Only the exact string "/pay/index" takes the merchant branch; any
        // other path, including API_PAY_INDEX_URL with extra characters, goes to the gateway.
        if (!url.equals("/pay/index")) {
            urlRet = isDebug ? "http://openapi.debug-host.example/paygate/service/public" + url : "https://openapi.release-host.example/paygate/service/public" + url ;
        } else {
            String urlStart = isDebug ? DEBUG_BASE_URL : REL_BASE_URL;

            if (!TextUtils.isEmpty(tusn)) {
                urlRet = urlStart + "/td-uas-web/rest/ipos/merchant/term/" + tusn + url;
            } else {
                urlRet = urlStart + "/td-uas-web/rest/ipos/merchant/term" + url;
            }
        }

        return urlRet;
    }
}

/*
 * Maps each message category to the lowercase string code stored in msgType.
 */
package com.valbetor.umepos.data.bean

enum class MsgTypeEnum(val msgType: String) {
    //扫码支付
    QROCDE_PAY("qrcode_pay"),

    //系统推送
    SYSTEM("system"),

    //商城下单
    ORDER_WEBSITE("order_website"),

    //售后
    ORDER_AFTER_SALE("order_after_sale");

}

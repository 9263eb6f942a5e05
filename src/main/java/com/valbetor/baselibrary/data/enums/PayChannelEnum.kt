/*
 * Pairs each payment channel code, spelled the same as its constant, with a display name.
 */
package com.valbetor.baselibrary.data.enums

enum class PayChannelEnum(val channelCode: String, val channelName: String) {
    alipay("alipay", "支付寶"),
    lanxinalipay("lanxinalipay", "ezPay境外(支付寶)"),
    linepay("linepay", "LINE Pay"),
    applepay("applepay", "Apple Pay"),
    /**
     * card, card3D and spgateway share one display name, so only channelCode tells them apart.
     */
    card("card", "信用卡"),
    card3D("card3D", "信用卡"),
    spgateway("spgateway", "信用卡"),
    wechat("wechat", "微信"),
    fbwechat("fbwechat", "富邦微信"),
    ezPayWechat("ezPayWechat", "ezPay境外(微信)"),
    ezPay("ezPay", "ezPay簡單付"),
    gamapay("gamapay", "橘子支付"),
    googlepay("googlepay", "Google Pay")
}

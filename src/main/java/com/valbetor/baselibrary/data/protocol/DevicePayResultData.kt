package com.valbetor.baselibrary.data.protocol

/**
 * 支付订单返回数据Data
 */
class DevicePayResultData {
        /**
         * 订单详情返回数据Data对象
         */
        var data: DevicePayResultInfo? = null
        /**
         * 状态码
         */
        var code = ""
        /**
         * 返回信息
         */
        var msg = ""
}

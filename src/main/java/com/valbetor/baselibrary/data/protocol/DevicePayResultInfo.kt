package com.valbetor.baselibrary.data.protocol

import android.graphics.Bitmap
import java.io.Serializable

/**
 * 支付订单返回数据 PayResultInfo对象
 */ 
class DevicePayResultInfo : Serializable {
    /**
     * 卡号
     */
    var cardNoForDisplay = ""

    /**
     *  交易单号
     */
    var txnNo = ""
    /**
     *  交易金额
     */
    var money = ""
    /**
     *  交易门店
     */
    var braId = ""
    /**
     *  交易终端
     */
    var terNo = ""
    /**
     *  交易时间
     */
    var time = ""
    /**
     *  交易类型（ 1 交易 2 退货）
     */
    var txnChannel = ""
    /**
     *  支付状态(CANCELED  已取消;  DONE  已完成; CREATED  未支付)
     */
    var payStatus = ""
    /**
     *  返回订单Token
     */
    var returnToken = ""


    /**
    签名图片
     */
    var signBitMap: Bitmap?=null
    /**
     *  终端连接方式 GPRS = 0 连接方式  1 局域网连接
     */
    var conType  = 0

    /**
     * 是否需要签名
     */
    var needSign: Boolean = false
}

/*
 * Lists order states, each paired with the lowercase string kept in orderStatus.
 */
package com.valbetor.baselibrary.data.enums

/**
 * 訂單狀態
 * */
enum class OrderStatusEnum (val orderStatus: String) {
    SEND("send"),//(已完單釐拍)未結(已完單未拍定)退貨 取消 完成 未付款
    UNSEND("unsend"),
    RETURN("return"),
    CANCEL("cancel"),
    COMPLETE("complete"),
    UNPAY("unpay"),
}

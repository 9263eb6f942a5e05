package com.valbetor.baselibrary.data.enums

/**
 * Each constant carries the lowercase string code for where an order came from.
 */
enum class OrderFromEnum (val orderFrom: String){
    STORE("store"),//店面
    WEBSITE("website"),//網站
    QRCODE("qrcode")//QR code買單

}

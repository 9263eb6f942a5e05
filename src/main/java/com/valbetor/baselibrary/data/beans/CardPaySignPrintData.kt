/*
 * Pairs an order's details with the device payment result so both travel together as one value.
 */
package com.valbetor.baselibrary.data.beans

import com.valbetor.baselibrary.data.protocol.DevicePayResultInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo

data class CardPaySignPrintData(
    val orderDetailInfo: OrderDetailInfo,
    val devicePayResultInfo: DevicePayResultInfo
)

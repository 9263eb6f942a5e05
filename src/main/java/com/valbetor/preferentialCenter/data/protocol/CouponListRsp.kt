/*
 * Holds a list of CouponInfo entries together with a totalSize count, as carried inside BaseResp.
 */
package com.valbetor.preferentialCenter.data.protocol

import com.valbetor.baselibrary.data.protocol.CouponInfo

data class CouponListRsp(val totalSize: Int, val couponList: List<CouponInfo>)

/*
 * Scan result pairing optional member info with required unused-coupon list and exclusive coupon.
 */
package com.valbetor.ordercenter.data.protocol

import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo

data class ScanMemberCouponRsp(
    val member: MemberInfo?,            //会员信息
    val myCouponList: List<CouponInfo>,    //会员未使用的实物券
    val myCoupon: CouponInfo            //会员专属券
)

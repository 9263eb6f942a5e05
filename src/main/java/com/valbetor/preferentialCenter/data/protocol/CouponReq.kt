/*
 * Request body for creating a coupon. Constructor arguments fill the name, code, quantity, type
 * and validity window, and every other field starts at a fixed default that callers may overwrite
 * before sending.
 */
package com.valbetor.preferentialCenter.data.protocol

class CouponReq(couponName: String, couponCode: String, issuedQuantity: Long,
                validStartTime: String, validEndTime: String, couponType: String) {

    var discountValue: Double = 0.0
    var peopleReceiveQuantity: Int = 0
    var useByAttainAmount: Double = 0.0
    var validDays: Int = 0
    var couponCode: String = couponCode
    var couponName: String = couponName
    var couponStatus: String = "valid"
    var couponType: String = couponType
    var isPublic: String = "Y"
    var productUseType: String = "all"
    var remark: String = ""
    var productUseIds: String = ""
    /**
     * A date-only argument gets a time appended so the range covers whole days: a day D becomes "D
     * 23:59:59" here and "D 00:00:00" for the start.
     */
    var validEndTime: String = "$validEndTime 23:59:59"
    var validStartTime: String = "$validStartTime 00:00:00"
    var issuedPlatform: String = ""
    var plateform: String = "umepos"
    var receiveType: String = ""
    var validType: String = "absolute"
    var issuedQuantity: Long = issuedQuantity
}

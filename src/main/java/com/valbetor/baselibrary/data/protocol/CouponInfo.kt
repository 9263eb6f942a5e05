/*
 * Holds one coupon record as a Serializable bean whose fields all have defaults, so an instance
 * can be created empty and filled in field by field. Two methods turn stored values into display
 * text. Each one reads string resources through BaseApplication.context, so that context must
 * already be set before either method is called. couponName() maps couponType to a label.
 * isCanUse() checks couponStatus and useByAttainAmount against an order total.
 */
package com.valbetor.baselibrary.data.protocol

import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.common.BaseApplication
import java.io.Serializable

/**
 * 优惠券数据结构
 */
class CouponInfo : Serializable {
    /**
     * available_scope 适用店铺
     */
    var barId: String = ""
    /**
     * 优惠券编码
     */
    var couponCode: String = ""
    /**
     * 优惠券Id
     */
    var couponId: String = ""
    /**
     * 优惠券名称
     */
    var couponName: String = ""
    /**
     * 优惠券状态
     */
    var couponStatus: String = ""

    /**
     * 优惠券类型
     * 1000-电子券(枚举: minus,for_free,discount)
     * */
    var couponType: String = ""
    /**
     * 创建人编码
     */
    var createOperatorCode: String = ""
    /**
     * 创建时间
     */
    var createTime: String = ""
    /**
     * 优惠值
     */
    var discountValue: Double = 0.0
    /**
     * 可获取数量
     */
    var issuedQuantity: Long = 0
    /**
     * 可领人数
     */
    var peopleReceiveQuantity: Int = 0
    /**
     * 领取方式
     * (枚 举： auto_download 自 动 下 发 ， point_exchange 自 主 申 领 ，point_purchasing 购买)
     */
    var receiveType: String? = null
    /**
     * 商家id
     */
    var merId: String = ""
    /**
     * 使用类型:0接龙,1产品类别,2产品规格带标识符 256-产品通用优惠券 512-自定义产品列表
     */
    var productUseType: String = ""
    /**
     * 适用产品id
     */
    var productUseIds: String = ""
    /**
     * 满多少可用
     */
    var useByAttainAmount: Double = 0.0
    /**
     * 是否公开:1是0否
     */
    var isPublic: String = ""
    /**
     * 优惠券描述
     */
    var remark: String = ""
    /**
     * 对应用户还可领取的次数
     */
    var usedQuantity: Int = 0
    /**
     * 有效天数
     */
    var validDays: Int = 0

    /**
     * 修改人编码
     */
    var updateOperatorCode: String = ""
    /**
     * 修改时间
     */
    var updateTime: String = ""

    /**
     * 用户优惠券id
     */
    var myCouponId: String = ""

    /**
     * 开始时间
     */
    var validStartTime: String = ""

    /**
     * 结束时间
     */
    var validEndTime: String = ""

    /**
     *使用状态
     */
    var runStatus: String = ""

    /**
     *有效期类型（0类型0自定义时间 1 类型1自定义天数）
     */
    var validType: String = ""

    /**
    会员id
     */
    var memberId: String = ""

    /**
     * 无法使用原因说明
     */
    var invalideReason: String? = null
    /**
     * canUse   可用 unuse不可用
     *
     */
    var canUse: String? = null
    /**
     * issuedPlatform   发放平台
     *
     */
    var issuedPlatform: String? = null
    /**
     * receiveQuantity   接收数量
     *
     */
    var  receiveQuantity: Long = 0

    /**
     * 优惠券名称
     */
    fun couponName(): String {
        // The match is exact and case-sensitive: "discount" and "minus" get their own labels.
        return when (couponType) {
            "discount" -> BaseApplication.context.getString(R.string.discount_ticket)
            "minus" -> BaseApplication.context.getString(R.string.sub_ticket)
            else -> {
                // Every other couponType, including "for_free" or an unknown value, falls through
                // to the money_ticket label.
                BaseApplication.context.getString(R.string.money_ticket)
            }
        }
    }

    /**
     * 是否可用
     */
    fun isCanUse(totalCount: Double): String {
        // Returns a reason text when the coupon cannot be used. Status is checked before the
        // amount threshold, so a used coupon reports coupon_error4 even when the total is also too
        // low.
        if (couponStatus == "used") {
            return BaseApplication.context.getString(R.string.coupon_error4)
        } else if (couponStatus == "expired") {
            // An expired coupon gets the same coupon_error4 message as a used one.
            return BaseApplication.context.getString(R.string.coupon_error4)
        } else if (useByAttainAmount > totalCount) {
            // The comparison is strict: with a useByAttainAmount of 100.0, a total of 80.0 fails,
            // while a total of exactly 100.0 passes.
            return BaseApplication.context.getString(R.string.coupon_error1)
        }
        // Reached only when none of the three checks matched.
        return ""
    }
}

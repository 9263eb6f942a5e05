/*
 * Binds rows of a coupon chooser. The coupon type picks a localized name prefix and decides how
 * discountValue is shown. Each row's choose button is registered as a child click, so the
 * adapter's child-click listener receives the chosen row.
 */
package com.valbetor.ordercenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtd
import com.valbetor.baselibrary.click.roundTo2Decimals
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.item_coupon.view.*

class ChooseCouponAdapter : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_coupon){
    override fun convert(helper: BaseViewHolder, item: CouponInfo) {
        // Types other than minus, discount and voucher set neither text, so the row keeps what it
        // showed before.
        when(item.couponType){
            "minus" ->{
                helper.itemView.tvCouponName.text = mContext.getString(R.string.sub_ticket) + "-" + item.couponName
                helper.itemView.tvCoupon.text = mContext.getString(R.string.coupon_value) + ":" + item.discountValue.formatNtd()
            }
            "discount" ->{
                helper.itemView.tvCouponName.text = mContext.getString(R.string.discount_ticket) + "-" + item.couponName
                // Discount coupons scale the value by 0.1 before rounding and trimming, so a
                // discountValue of 85 becomes 8.5, followed by the zhe_str suffix.
                helper.itemView.tvCoupon.text = mContext.getString(R.string.coupon_value) + ":" + ((item.discountValue * 0.1).roundTo2Decimals().trimTrailingZeros()) + mContext.getString(R.string.zhe_str)
            }
            "voucher" ->{
                helper.itemView.tvCouponName.text = mContext.getString(R.string.money_ticket) + "-" + item.couponName
                helper.itemView.tvCoupon.text = mContext.getString(R.string.coupon_value) + ":" + item.discountValue.formatNtd()
            }
        }
        helper.addOnClickListener(helper.itemView.tvChoose.id)
    }
}

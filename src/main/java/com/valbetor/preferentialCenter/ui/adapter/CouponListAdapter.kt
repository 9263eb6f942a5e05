/*
 * Fills one coupon row from a CouponInfo. The row shows the name, a type label and a value line
 * chosen by couponType, and the validity range. Minus and discount coupons also show the
 * use-by-attain amount through the man_can_use format string, while vouchers show only their
 * value.
 */
package com.valbetor.preferentialCenter.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtd
import com.valbetor.baselibrary.click.roundTo2Decimals
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.preferentialCenter.R

class CouponListAdapter :
  BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_coupon_list) {

  @SuppressLint("SetTextI18n")
  override fun convert(helper: BaseViewHolder, item: CouponInfo) {
    helper.itemView.findViewById<TextView>(R.id.tvCouponName).text = item.couponName

    // Only "minus", "discount" and "voucher" are handled; any other couponType sets neither
    // tvCouponType2 nor tvCouponValue for this row.
    when (item.couponType) {
      "minus" -> {
        helper.itemView.findViewById<TextView>(R.id.tvCouponType2).text = mContext.getString(R.string.sub_ticket)
        helper.itemView.findViewById<TextView>(R.id.tvCouponValue).text = mContext.getString(R.string.coupon_value) + ":" +
            item.discountValue.formatNtd() +
            "   " + String.format(mContext.getString(R.string.man_can_use), item.useByAttainAmount.trimTrailingZeros())
      }
      "discount" -> {

        helper.itemView.findViewById<TextView>(R.id.tvCouponType2).text = mContext.getString(R.string.discount_ticket)
        // discountValue is scaled by 0.1 before rounding and trimming, so a stored 85 becomes 8.5
        // and is followed by zhe_str.
        helper.itemView.findViewById<TextView>(R.id.tvCouponValue).text = mContext.getString(R.string.coupon_value) + ":" +
            ((item.discountValue * 0.1).roundTo2Decimals()).trimTrailingZeros() + mContext.getString(R.string.zhe_str) +
            "   " + String.format(mContext.getString(R.string.man_can_use), item.useByAttainAmount.trimTrailingZeros())
      }
      "voucher" -> {
        helper.itemView.findViewById<TextView>(R.id.tvCouponType2).text = mContext.getString(R.string.money_ticket)
        helper.itemView.findViewById<TextView>(R.id.tvCouponValue).text = mContext.getString(R.string.coupon_value) + ":" +
            item.discountValue.formatNtd()
      }
    }

    // replace swaps every dash, so a date such as 2020-01-05 is shown as 2020/01/05 on both ends
    // of the range.
    helper.itemView.findViewById<TextView>(R.id.tvCouponTime).text =
      item.validStartTime.replace("-", "/") + " " + mContext.getString(R.string.to_str) + " " +
          item.validEndTime.replace("-", "/")
  }

}

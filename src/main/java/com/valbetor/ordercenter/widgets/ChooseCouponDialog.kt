/*
 * Shows a coupon list that cannot be cancelled by back or outside touch. Tapping a child view in a
 * row passes that row's coupon to the listener and closes the dialog. The close icon only notifies
 * the listener and leaves dismissing to it. The secondary constructor fills the adapter after
 * `init` has built the list.
 */
package com.valbetor.ordercenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.ui.adapter.ChooseCouponAdapter
import kotlinx.android.synthetic.main.dialog_choose_coupon.*

class ChooseCouponDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var listener: OnChooseCouponListener? = null
    private val chooseCouponAdapter: ChooseCouponAdapter

    init {
        setContentView(R.layout.dialog_choose_coupon)
        // With back and outside touches disabled, the dialog closes only on a coupon pick or
        // through whatever the listener does in `onCloseClicked`.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        rvCoupons.layoutManager = LinearLayoutManager(this.context)
        chooseCouponAdapter = ChooseCouponAdapter()
        rvCoupons.adapter = chooseCouponAdapter
        chooseCouponAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The listener gets the item at the tapped position before `dismiss`; with no
                // listener set, the dialog still closes.
                listener?.onCouponChosen(chooseCouponAdapter.getItem(position)!!)
                dismiss()
            }
        })
        ivClose.setOnClick {
            listener?.onCloseClicked(this)
        }
    }

    // The primary constructor's `init` has already created and attached the adapter, so
    // `setNewData` here fills the visible list.
    constructor(context: Context, couponList: List<CouponInfo>) : this(context, R.style.LightDialog) {
        chooseCouponAdapter.setNewData(couponList)
    }

    // Returns `this` so it can be chained right after construction.
    fun setOnChooseCouponListener(onChooseCoupon: OnChooseCouponListener): ChooseCouponDialog {
        listener = onChooseCoupon
        return this
    }

    interface OnChooseCouponListener {
        fun onCloseClicked(dialog: Dialog)
        fun onCouponChosen(info: CouponInfo)
    }
}

/*
 * Builds a full-width popup offering four order-type choices; tapping one reports a fixed flag
 * from 0 to 3 to the registered OrderTypeListener and dismisses the popup. Lifting a finger on the
 * inflated root below the content area also dismisses it. The listener is read when an item is
 * tapped, so setOnclickItemListener must be called before the user taps for the choice to be
 * reported.
 */
package com.valbetor.ordercenter.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.ordercenter.R

class OrderTypePopuView(context: Activity) : PopupWindow(context) {

    private var itemListener: OrderTypeListener?=null


    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView: View = inflater.inflate(R.layout.popu_order_type, null)
        contentView=rootView
        width=ViewGroup.LayoutParams.MATCH_PARENT
        height=ViewGroup.LayoutParams.WRAP_CONTENT
        // Consumes every touch on the root; only a lift whose y, measured in root coordinates,
        // lies past rlContent's bottom closes the popup, e.g. with bottom 600 a lift at 800
        // dismisses and a lift at 400 does not.
        rootView.setOnTouchListener(object : View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                val rlContent = rootView.findViewById<RelativeLayout>(R.id.rlContent)
                val bottom = rlContent.bottom
                val yHeight: Int = event!!.getY().toInt()
                if (event.action==MotionEvent.ACTION_UP&&yHeight>bottom){
                    dismiss()
                }
                return true
            }
        })
        // Flags follow view order: shop 0, net 1, after-sale 2, link-pay 3.
        setOnClick(rootView.findViewById<TextView>(R.id.tvShopOrders)){
            notifyOrderTypeSelected(0)

        }
        setOnClick(rootView.findViewById<TextView>(R.id.tvNetOrders)){
            notifyOrderTypeSelected(1)
        }
        setOnClick(rootView.findViewById<TextView>(R.id.tvAfterSaleOrders)){
            notifyOrderTypeSelected(2)
        }
        setOnClick(rootView.findViewById<TextView>(R.id.tvLinkPayOrders)){
            notifyOrderTypeSelected(3)
        }
    }


    //监听接口
    interface OrderTypeListener {
        fun onItemSelected(flag: Int)
    }

    //用来设置按钮点击事件的监听
    fun setOnclickItemListener(onClickItemListener: OrderTypeListener) {
        itemListener = onClickItemListener
    }

    /**
     * Closes the popup even when no listener is set.
     */
    private fun notifyOrderTypeSelected(orderType:Int){
        if (itemListener != null) {
            itemListener!!.onItemSelected(orderType)
        }
        dismiss()
    }
}

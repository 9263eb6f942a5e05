/*
 * Binds an after-sale order's detail screen as a list of typed rows, where every row reads its
 * values from the single orderInfo passed in rather than from the row item. The item only selects
 * which layout and branch apply. Goods rows and the buyer's images go into nested lists, which get
 * new child adapters on each bind. Taps on the record row go out through the parent adapter's
 * child-click listener. Taps on an image open a full-screen viewer started on mActivity.
 */
package com.valbetor.ordercenter.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.widgets.CommonMsgView
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.beans.OrderDetailItemEntity
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.wanglu.photoviewerlibrary.PhotoViewer

class ReturnOrderDetailAdapter(
    val mActivity: BaseActivity,
    private val orderInfo: AfterSaledOrderDetailInfo,
    dataList: List<OrderDetailItemEntity>): BaseMultiItemQuickAdapter<OrderDetailItemEntity,BaseViewHolder>(dataList) {

    /**
     * Registers the row types. Type 4 gets a layout, but convert has no branch for it, so it shows
     * the layout as inflated.
     */
    init {
        addItemType(4, R.layout.item_return_order_header)
        addItemType(5, R.layout.item_return_good_body)
        addItemType(6, R.layout.item_after_sale_order_header)
        addItemType(7, R.layout.item_after_sale_order_content)
    }

    override fun convert(helper: BaseViewHolder, item: OrderDetailItemEntity) {
        when (item.itemType) {
            5 -> {
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvOperator).setRightTvValue(orderInfo.createdBy)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnTime).setRightTvValue(orderInfo.returnTime)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnAmount).setRightTvValue(orderInfo.returnAmt.formatNtdRounded())
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvPayWay).setRightTvValue(orderInfo.returnWayDesc)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvOrderNor).setRightTvValue(orderInfo.orderNo)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnNo).setRightTvValue(orderInfo.returnNo)
                // The returned count is the sum over all goods, for example goods with 2 and 3
                // show "5". An empty goods list shows "0".
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnCount).setRightTvValue(orderInfo.returnGoodsList.map { it.goodsReturnNum }.sum().toString())
                // A fresh child adapter is made on every bind, so a recycled row never keeps the
                // goods of an earlier bind.
                val adapter = ReturnOrderProductAdapter()
                helper.itemView.findViewById<RecyclerView>(R.id.rvReturnGoods).apply {
                    layoutManager = LinearLayoutManager(mContext)
                    setAdapter(adapter)
                }
                adapter.setNewData(orderInfo.returnGoodsList)
            }
            6 -> {
                // Only these five status keys set the header. Any other status leaves the header's
                // views as the layout or an earlier bind left them.
                when (orderInfo.returnStatus) {
                    "apply" -> {
                        helper.itemView.findViewById<TextView>(R.id.tvAfterSaleStatus).text = mContext.getString(R.string.apply_status)
                        // The countdown is shown only while seconds remain. Seconds are turned
                        // into milliseconds for the formatter, so 90 becomes 90000.
                        if (orderInfo.countDownSec > 0){
                            helper.itemView.findViewById<TextView>(R.id.tvBalanceTime).text = mContext.getString(R.string.balance_m) + AppUtils.formatDuration(orderInfo.countDownSec * 1000, mContext) // 倒计时
                        }

                    }
                    "agree" -> {
                        helper.itemView.findViewById<TextView>(R.id.tvAfterSaleStatus).text = mContext.getString(R.string.agree_status)
                        helper.itemView.findViewById<TextView>(R.id.tvBalanceTime).visibility = View.GONE
                    }
                    "refused" -> {
                        helper.itemView.findViewById<TextView>(R.id.tvAfterSaleStatus).text = mContext.getString(R.string.refused_status)
                        helper.itemView.findViewById<TextView>(R.id.tvBalanceTime).visibility = View.GONE
                        // The refusal reason is shown after the localized label and a colon.
                        helper.itemView.findViewById<TextView>(R.id.tvRefuseReason).text = mContext.getString(R.string.refused_reason) + ":" +orderInfo.refusedReason
                    }
                    "refund" -> {
                        helper.itemView.findViewById<TextView>(R.id.tvAfterSaleStatus).text = mContext.getString(R.string.refund_status)
                        helper.itemView.findViewById<TextView>(R.id.tvBalanceTime).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tvRefuseReason).visibility = View.GONE
                    }
                    "cancel" -> {
                        helper.itemView.findViewById<TextView>(R.id.tvAfterSaleStatus).text = mContext.getString(R.string.buyer_cancel)
                        helper.itemView.findViewById<TextView>(R.id.tvBalanceTime).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tvRefuseReason).visibility = View.GONE
                    }
                }
            }
            7 -> {
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnType).setRightTvValue(orderInfo.returnTypeDesc)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnWay).setRightTvValue(orderInfo.returnWayDesc)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvOrderStatus).setRightTvValue(orderInfo.orderStatusDesc)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnReason).setRightTvValue(orderInfo.applyReason)
                helper.itemView.findViewById<TextView>(R.id.cmvReturnRemark).text = orderInfo.applyRemark
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvContactPhone).setRightTvValue(orderInfo.userMobile)
                // Uses the same sum of goodsReturnNum as the count in the type 5 row.
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnCount2).setRightTvValue(orderInfo.returnGoodsList.map { it.goodsReturnNum }.sum().toString())
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnAmount2).setRightTvValue(orderInfo.returnAmt.formatNtdRounded())
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvOrderNo2).setRightTvValue(orderInfo.orderNo)
                // Only the first express entry's number is shown. With a null or empty list, the
                // logistics field keeps its layout text.
                if (orderInfo.expressVoList != null && orderInfo.expressVoList.isNotEmpty()) {
                    helper.itemView.findViewById<CommonMsgView>(R.id.cmvLogisticNo).setRightTvValue(orderInfo.expressVoList[0].expressNo)
                }

                helper.itemView.findViewById<CommonMsgView>(R.id.cmvReturnNo2).setRightTvValue(orderInfo.returnNo)
                helper.itemView.findViewById<CommonMsgView>(R.id.cmvApplyTime).setRightTvValue(orderInfo.createdTime)
                helper.itemView.findViewById<TextView>(R.id.tvDiscussMsg).text = orderInfo.consultRecord
                val adapter = AfterSaleGoodsAdapter()
                helper.itemView.findViewById<RecyclerView>(R.id.rvProductInOrder2).apply {
                    layoutManager = LinearLayoutManager(mContext)
                    setAdapter(adapter)
                }
                adapter.setNewData(orderInfo.returnGoodsList)

                // Store orders hide the record row. The click registration below still runs for
                // them.
                if (orderInfo.orderFrom == "store") {
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlRecord).visibility = View.GONE
                }

                // The record row's click is routed to the parent adapter's item-child-click
                // listener, so the screen owning this adapter handles it.
                helper.addOnClickListener(helper.itemView.findViewById<RelativeLayout>(R.id.rlRecord).id)
                // applyImg holds image URLs joined by commas. The image strip is built only when
                // that string is non-empty.
                if(!TextUtils.isEmpty(orderInfo.applyImg)){
                    val adapter = ApplyImgAdapter()
                    helper.itemView.findViewById<RecyclerView>(R.id.rvImg).apply {
                        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                        setAdapter(adapter)
                    }
                    adapter.setOnItemClickListener { _, _, position ->
                        PhotoViewer.apply {
                            // The viewer gets the same split list as the strip, so the tapped
                            // position opens the matching image. For "a,b", tapping position 1
                            // opens "b".
                            setData(ArrayList(orderInfo.applyImg.split(',')))
                            setImgContainer(helper.itemView.findViewById<RecyclerView>(R.id.rvImg))
                            setCurrentPage(position)
                            // Glide loads each URL into the viewer's image views as the pages are
                            // shown.
                            setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                                override fun show(iv: ImageView, url: String) {
                                    Glide.with(iv.context).load(url).into(iv)
                                }
                            })
                            start(mActivity)
                        }
                    }
                    // The strip gets one cell per comma-separated URL.
                    adapter.setNewData(orderInfo.applyImg.split(','))
                }


            }
        }
    }
}

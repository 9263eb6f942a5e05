/*
 * Renders an order detail screen from four section types: a store-order header, an online-order
 * header, a product and amounts block, and an order-info footer. Every value shown comes from the
 * single OrderDetailInfo held by the adapter, and each list entity supplies only its itemType,
 * which picks the section and its position. Rows are shown, hidden or relabeled by order status,
 * order source and delivery mode. Some rows register child click listeners so the host can react
 * to taps on the refund row and the logistics row.
 */
package com.valbetor.ordercenter.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.enums.OrderFromEnum
import com.valbetor.baselibrary.data.enums.OrderStatusEnum
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.beans.OrderDetailItemEntity
import kotlinx.android.synthetic.main.item_net_order_header.view.*
import kotlinx.android.synthetic.main.item_order_content.view.*
import kotlinx.android.synthetic.main.item_order_foot.view.*
import kotlinx.android.synthetic.main.item_order_header.view.*

class OrderDetailAdapter(private var orderInfo: OrderDetailInfo, dataList: MutableList<OrderDetailItemEntity>) :
        BaseMultiItemQuickAdapter<OrderDetailItemEntity, BaseViewHolder>(dataList) {
    // Maps each item type number to its layout; convert branches on the same numbers, so the two
    // must stay in step, and an itemType not registered here has no layout to inflate.
    init {
        addItemType(0, R.layout.item_order_header)
        addItemType(1, R.layout.item_net_order_header)
        addItemType(2, R.layout.item_order_content)
        addItemType(3, R.layout.item_order_foot)
    }
    // Branches on item.itemType and reads only orderInfo, so two entities with the same type
    // render identical content.
    override fun convert(helper: BaseViewHolder, item: OrderDetailItemEntity) {
        when (item.itemType) {
            0 -> {
                helper.itemView.tvOrderStatus.text = orderInfo.orderStatusDesc
                // 待付款标记
                if (orderInfo.orderStatus == OrderStatusEnum.UNPAY.orderStatus) {
                    val drawable: Drawable = mContext.getDrawable(R.mipmap.order_payment)
                    // setCompoundDrawables draws nothing unless bounds are set (unlike the
                    // WithIntrinsicBounds variant), so the icon is sized to its minimum width and
                    // height here.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    helper.itemView.tvOrderStatus.setCompoundDrawables(drawable, null, null, null)
                }
                if (orderInfo.orderStatus == OrderStatusEnum.RETURN.orderStatus) {
                    helper.itemView.mmvReturnMsg.visibility = View.VISIBLE
                    // The refund row shows orderPayAmt formatted by formatNtdRounded, and
                    // registering its id lets the adapter's item child click listener receive taps
                    // on it.
                    helper.itemView.mmvReturnMsg.setRightValue(formatNtdRounded(orderInfo.orderPayAmt))
                    helper.addOnClickListener(helper.itemView.mmvReturnMsg.id)
                }
                // With no member id the member row is hidden; a member with no phone shows "-"
                // instead of a blank value.
                if(orderInfo.memberId.isNullOrEmpty()){
                    helper.itemView.cmvMember.visibility=View.GONE
                }else{
                    if(orderInfo.memberTel.isNullOrEmpty()){
                        helper.itemView.cmvMember.setRightTvValue("-")
                    }else{
                        helper.itemView.cmvMember.setRightTvValue(orderInfo.memberTel)
                    }
                }

            }
            1 -> {
                helper.itemView.tvWebOrderStatus.text = orderInfo.orderStatusDesc
                // The truck icon is shown for both the sent and the unsent statuses.
                if(orderInfo.orderStatus == OrderStatusEnum.SEND.orderStatus
                        || orderInfo.orderStatus == OrderStatusEnum.UNSEND.orderStatus){
                    val drawable: Drawable = mContext.getDrawable(R.mipmap.car_for_good)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    helper.itemView.tvWebOrderStatus.setCompoundDrawables(drawable,null,null,null)
                }
                //退款显示
                if (orderInfo.orderStatus == OrderStatusEnum.RETURN.orderStatus) {
                    helper.itemView.mmvWebReturnMsg.visibility = View.VISIBLE
                    helper.itemView.mmvWebReturnMsg.setRightValue(formatNtdRounded(orderInfo.orderPayAmt))
                }
                // For every status except unsent, the logistics row shows the latest express info
                // and becomes clickable; the toStore branch below hides it again, so store pickup
                // orders never show it.
                if(orderInfo.orderStatus != OrderStatusEnum.UNSEND.orderStatus){
                    helper.itemView.cmvLogMsg.visibility=View.VISIBLE
                    helper.itemView.cmvLogMsg.setRightTvValue(orderInfo.expressLastInfo)
                    helper.addOnClickListener(helper.itemView.cmvLogMsg.id)
                }
                // For store pickup the delivery rows are reused: the address title becomes the
                // delivery way, the address shows orderExpressDesc, a second row shows takeTime,
                // and the name row is relabeled to the contact phone.
                if (orderInfo.orderExpress == "toStore") {
                    // 到店
                    helper.itemView.cmvLogMsg.visibility=View.GONE
                    helper.itemView.ltvLeftTitle.text = mContext.getString(R.string.deleve_way)
                    helper.itemView.cmvReceiverAdd.text = orderInfo.orderExpressDesc
                    helper.itemView.cmvReceiverAdd2.visibility = View.VISIBLE
                    helper.itemView.cmvReceiverAdd2.setLeftTitleText(mContext.getString(R.string.take_time))
                    helper.itemView.cmvReceiverAdd2.setRightTvValue(orderInfo.takeTime)
                    helper.itemView.cmvReceiverName.setLeftTitleText(mContext.getString(R.string.connect_tel))
                    helper.itemView.cmvReceiverName.setRightTvValue(orderInfo.customerPhone)
                    helper.itemView.cmvNickName.setRightTvValue(orderInfo.memberTel)
                } else {
                    // If orderBuyerVo is null these rows keep their layout defaults. Null address
                    // and name parts become empty strings, so a receiveName of "X" with a null
                    // receivePhone shows "X" followed by two spaces.
                    orderInfo.orderBuyerVo?.apply {
                        helper.itemView.cmvReceiverAdd.text = "${cityArea ?: ""}${receiveAddress ?: ""}"
                        helper.itemView.cmvReceiverName.setRightTvValue("${receiveName
                                ?: ""}  ${receivePhone ?: ""}")
                        helper.itemView.cmvNickName.setRightTvValue(buyerAccount)
                    }
                }
                // 已取消查看
                if (orderInfo.orderStatus == OrderStatusEnum.CANCEL.orderStatus) {
                    helper.itemView.llCancelReason.visibility=View.VISIBLE
                    // A null cancel remark shows as an empty reason.
                    helper.itemView.cmvReturnReasons.text=orderInfo.cancelRemark?:""
                }
            }
            2 -> {
                // 商品列表
                val productAdapter = ProductInOrderListAdapter()
                helper.itemView.rvProductInOrder.layoutManager =
                        LinearLayoutManager(mContext)
                helper.itemView.rvProductInOrder.adapter = productAdapter
                productAdapter.setNewData(orderInfo.orderDetailBos)
                // 商品金额
                helper.itemView.cmvProductAmount.setRightTvValue(formatNtdRounded(orderInfo.goodsPayAmt))
                // 运费
                if (orderInfo.orderFrom == OrderFromEnum.WEBSITE.orderFrom) {
                    helper.itemView.cmvTransportFee.visibility = View.VISIBLE
                    helper.itemView.cmvTransportFee.setRightTvValue(formatNtdRounded(orderInfo.freightAmt))
                }
                // 优惠总计
                val allPreferential = orderInfo.discountAmt + orderInfo.orderReduceAmt + orderInfo.couponAmt + orderInfo.memberDiscountAmt
                // 实付为0时，优惠显示商品金额
                val showAmount = if (orderInfo.orderPayAmt==0.00){
                    orderInfo.goodsPayAmt
                }else {
                    allPreferential
                }
                // The chosen amount is formatted and prefixed with a minus sign, so 17.5 shows as
                // "-" followed by the formatted 17.5.
                helper.itemView.cmvPreferential.setRightTvValue("${"-${formatNtdRounded(showAmount)}"}")
                helper.itemView.cmvActualPayed.setRightTvValue(formatNtdRounded(orderInfo.orderPayAmt))
                // 付款标记
                if (orderInfo.orderStatus == OrderStatusEnum.UNPAY.orderStatus) {
                    // For unpaid orders the actual paid row keeps its amount but takes the
                    // ticket033 title.
                    helper.itemView.cmvActualPayed.setLeftTitleText(mContext.getString(R.string.ticket033))
                }
            }
            3 -> {
                // 订单基本信息
                helper.itemView.cmvOrderNo.setRightTvValue(orderInfo.orderNo)
                helper.itemView.cmvCreateTime.setRightTvValue(orderInfo.createdTime)
                helper.itemView.cmvPayTime.setRightTvValue(orderInfo.payTime)
                helper.itemView.cmvPayWay.setRightTvValue(orderInfo.channelName)
                // 网店订单不同显示与隐藏
                if (orderInfo.orderFrom == OrderFromEnum.WEBSITE.orderFrom) {
                    helper.itemView.cmvCashier.visibility = View.GONE
                    helper.itemView.cmvGuider.visibility = View.GONE
                    helper.itemView.cmvSource.visibility = View.GONE
                    helper.itemView.cmvPayFlowNo.visibility = View.VISIBLE
                    helper.itemView.cmvPayFlowNo.setRightTvValue(orderInfo.payNo)
                } else {
                    helper.itemView.cmvCashier.setRightTvValue(orderInfo.createdBy)
                    helper.itemView.cmvGuider.setRightTvValue(orderInfo.salesEmp)
                    helper.itemView.cmvSource.setRightTvValue(orderInfo.orderFromDesc)
                }
                // The label and remark are joined by one space, so a null remark leaves the label
                // followed by a trailing space.
                helper.itemView.cmvOrderRemark.text = "${mContext.getString(R.string.order_remark2)} ${orderInfo.orderRemark
                        ?: ""}"
                // 待付款标记
                if (orderInfo.orderStatus == OrderStatusEnum.UNPAY.orderStatus) {
                    helper.itemView.cmvPayTime.visibility = View.GONE
                    helper.itemView.cmvPayWay.visibility = View.GONE
                }
            }
        }
    }

}

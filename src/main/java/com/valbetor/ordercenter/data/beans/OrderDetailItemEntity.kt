/*
 * Wraps one row of an order detail list; getItemType returns the constructor value unchanged, so
 * that value picks the row layout.
 */
package com.valbetor.ordercenter.data.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

class OrderDetailItemEntity(var itemPosition : Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemPosition
    }

    companion object{
        /**
         * Type 8 follows the 0 to 7 row types below; each value must stay distinct.
         */
        const val ITEM_NULL_VIEW = 8
        const val ORDER_HEADER = 0
        const val NET_ORDER_HEADER = 1
        const val ORDER_CONTENT = 2
        const val ORDER_FOOT = 3
        const val RETURN_ORDER_SUCCESS_HEADER = 4
        const val RETURN_ORDER_SUCCESS_BODY = 5
        const val AFTER_SALE_ORDER_HEADER = 6
        const val AFTER_SALE_ORDER_BODY = 7
    }
}

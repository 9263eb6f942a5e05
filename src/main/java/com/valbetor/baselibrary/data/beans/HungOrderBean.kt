package com.valbetor.baselibrary.data.beans

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.valbetor.baselibrary.data.protocol.ProductInfo

@Entity
class HungOrderBean {

    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    var orderAmount = 0.0 // 订单实付金额

    var createTime = ""

    var hungRemark = "" //选择的挂单类型

    /**
     * Room skips this list, so products persist only through the goodsListJson string.
     */
    @Ignore
    var goodList: List<ProductInfo> = arrayListOf()

    var goodsListJson = ""


}

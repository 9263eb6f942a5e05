/*
 * Serializable detail line of a cashier's daily shift, built only through one of two constructors
 * that set channelName plus either a count or an amount.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * 收银员交班日明细
 */
class ShiftDailyDetailBoBean : Serializable {
    var detailId               //id
            : String = ""

    var shiftDailyId    //交班日报id
            : String = ""

    var  typeCount
            : Int = 0
    var  channelCode     //资金流向代码
            : String = ""
    var  channelNum      //资金交易笔数
            : String = ""
    var  channelName     //交易名称
            : String = ""
    var  channelMoney    //资金交易总额
            : Double = -1.0
    var  channelChange     //找零交易总额
            : Double = 0.0

    /**
     * An Int second argument picks this constructor, and channelMoney then keeps its -1.0
     * initializer.
     */
    constructor(channelName: String, typeCount: Int) {
        this.channelName = channelName
        this.typeCount = typeCount
    }

    /**
     * A Double argument picks this one, for example ("cash", 12.5), and typeCount then stays 0.
     */
    constructor(channelName: String, channelMoney: Double) {
        this.channelName = channelName
        this.channelMoney = channelMoney
    }

}

/*
 * Serializable pair of tracking number and carrier whose fields are var, so they can be
 * reassigned.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

data class ExpressVo (
        //物流单号
    var expressNo:String,
    //物流公司
    var expressCompany:String
) : Serializable

package com.valbetor.ordercenter.data.protocol

//拒绝售后申请
data class RefusedApplyReq(val refusedReason: String)

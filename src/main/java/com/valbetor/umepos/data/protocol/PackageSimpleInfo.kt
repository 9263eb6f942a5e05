package com.valbetor.umepos.data.protocol

//套餐基础信息
data class PackageSimpleInfo(
    val packageFlag: String, //套餐标识
    val packageLevel: String, //套餐等级
    val packageLevelCurrent: String //当前套餐等级
)

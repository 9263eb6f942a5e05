package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * 会员等级信息
 */
data class GradSimpleInfo (

        /**
         * 等级ID
         */
        var gradeId: String,

        /**
         * 等级名称
         */
        var gradeName: String,

        /**
         * 成长值
         */
        var growthValue: String): Serializable

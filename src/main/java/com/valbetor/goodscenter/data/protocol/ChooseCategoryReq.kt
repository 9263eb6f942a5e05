package com.valbetor.goodscenter.data.protocol

/**
 * Fixes status and category at 1; categoryName has a private setter.
 */
class ChooseCategoryReq {
    val status: Int
    val category: Int
    var categoryName: String? = null
        private set

    init {
        this.category = 1
        this.status = 1
    }
}

package com.valbetor.goodscenter.data.protocol

/**
 * Page of category nodes with paging counts defaulting to zero.
 */
class ChooseCategoryData {
    var list: List<ChooseCategoryBean>? = null
    var pageNum: Int = 0
    var pageSize: Int = 0
    var pages: Int = 0
    var total: Int = 0
}

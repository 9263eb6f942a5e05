/*
 * Paged result of member package orders, holding the list plus page number, page size, page count
 * and total.
 */
package com.valbetor.memberCenter.data.protocol

/**
 * list stays null until assigned, and every paging field starts at 0.
 */
class PackageOrderListReq {
    /**
     * 数据列表（会员套餐订单数据）
     */
    var list: List<PackageOrderItemInfo>? = null

    /**
     * 当前页码
     */
    var pageNum: Int = 0

    /**
     * 页面大小/每页记录数
     */
    var pageSize: Int = 0

    /**
     * 总页数
     */
    var pages: Int = 0

    /**
     * 订单记录总数
     */
    var total: Int = 0
}

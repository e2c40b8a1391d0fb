/*
 * Holds one page of group-purchase order entries plus paging counters.
 */
package com.alvolor.mall.bean.order

data class OrderGroupPurchaseResponse(
    val currPage: Int,
    val list: List<OrderGroupPurchaseChildResponse>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

/*
 * Holds one page of order items; the var fields and ArrayList allow changes in place.
 */
package com.alvolor.mall.bean.order

data class OrderResponse(
    var totalCount: Int,
    var pageSize: Int,
    var totalPage: Int,
    var currPage: Int,
    var list: ArrayList<OrderItemResponse>
)

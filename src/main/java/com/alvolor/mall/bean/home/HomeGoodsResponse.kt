/*
 * Holds one page of home goods items with its paging totals.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsResponse(
    val currPage: Int,
    val list: List<HomeGoodsResponseList>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

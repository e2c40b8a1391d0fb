/*
 * One page of growth records, with paging counters alongside that page's GrowthBean list.
 */
package com.alvolor.mall.bean.share

data class GrowthListResponse(
    val totalCount: Int,
    val pageSize: Int,
    val totalPage: Int,
    val currPage: Int,
    val list: List<GrowthBean>
)

/*
 * Immutable page of SeckillPageInfo items with its page number, size and totals.
 */
package com.alvolor.mall.bean.share

data class SeckillPageBean(
    val currPage: Int,
    val list: List<SeckillPageInfo>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

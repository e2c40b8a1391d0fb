/*
 * Carries one page of SeckillActivityBean items with its page number, page size and totals.
 */
package com.alvolor.mall.bean.home

data class SeckillActivityResponse(
    val currPage: Int,
    val list: List<SeckillActivityBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

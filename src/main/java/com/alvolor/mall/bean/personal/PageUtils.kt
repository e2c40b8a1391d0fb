/*
 * Page of results: current page, untyped item list, page size and totals.
 */
package com.alvolor.mall.bean.personal

data class PageUtils(
    val currPage: Int,
    val list: List<Any>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

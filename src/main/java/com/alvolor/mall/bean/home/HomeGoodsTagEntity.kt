/*
 * Holds one page of home goods tags; list may be null.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsTagEntity(
    val currPage: Int,
    val list: List<HomeGoodsTagItem>?,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

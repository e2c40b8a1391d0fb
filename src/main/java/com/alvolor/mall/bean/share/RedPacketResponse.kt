/*
 * Carries one page of red packets along with its paging counters.
 */
package com.alvolor.mall.bean.share

data class RedPacketResponse(
    val currPage: Int,
    val list: List<RedPacketBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)

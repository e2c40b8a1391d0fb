/*
 * Holds one page of withdrawal records together with its paging counters.
 */
package com.alvolor.mall.bean.personal

data class PersonalWithdrawListResponse(
        val currPage: Int,
        val list: List<PersonalWithdrawListChild>,
        val pageSize: Int,
        val totalCount: Int,
        val totalPage: Int
)

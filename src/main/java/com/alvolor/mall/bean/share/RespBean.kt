/*
 * Immutable value holder pairing paging fields with a member's sign record and its time strings.
 */
package com.alvolor.mall.bean.share

data class RespBean(
    val page: Int,
    val limit: Int,
    val id: Int,
    val signGrowth: Int,
    val memeberId: String,
    val createTime: String,
    val sign: Int,
    val day: Int,
    val createTimeStr: String,
    val dateStr: String
)

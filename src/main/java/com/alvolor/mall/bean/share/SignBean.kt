/*
 * Immutable record whose generated equals, hashCode and copy span all ten fields, resp list
 * included.
 */
package com.alvolor.mall.bean.share

data class SignBean(
    val page: Int,
    val signGrowth: Int,
    val id: Int,
    val checkLogin: Int,
    val checkSign: Int,
    val sign: Int,
    val day: Int,
    val growth: String,
    val dateStr: String,
    val resp: List<RespBean>
)

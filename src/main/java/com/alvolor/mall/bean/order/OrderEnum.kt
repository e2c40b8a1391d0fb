/*
 * Pairs an integer status code with an optional display name and an isNo integer.
 */
package com.alvolor.mall.bean.order

data class OrderEnum(
    val isNo: Int,
    val statusCode: Int,
    val statusName: String?
)

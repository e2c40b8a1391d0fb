/*
 * Immutable pair of a non-null Int groupNum and a non-null String returnPrice.
 */
package com.alvolor.mall.bean.goods

data class SpellOrderCashResponse(
    val groupNum: Int,
    val returnPrice: String
)

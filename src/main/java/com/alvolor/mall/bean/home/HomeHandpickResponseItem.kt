/*
 * One handpick source entry; its count, divider and selection fields can change in place, and both
 * flags start false.
 */
package com.alvolor.mall.bean.home

data class HomeHandpickResponseItem(
    var commodityQuantity: Int,
    val origin: Int,
    val originName: String,
    var showDivider: Boolean = false,
    var choose: Boolean = false,
    val searchImage: String
)

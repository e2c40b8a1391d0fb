/*
 * Holds a goods-type label with flags for selection and divider that can change in place; the
 * divider starts off.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsTypeResponse(
    var content: String,
    var choose: Boolean,
    var showDivider: Boolean = false
)

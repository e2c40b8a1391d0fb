/*
 * Pairs a display title with an integer id for one order type.
 */
package com.alvolor.mall.bean.order

data class OrderTypeBean(
    var title: String,
    var id: Int
)

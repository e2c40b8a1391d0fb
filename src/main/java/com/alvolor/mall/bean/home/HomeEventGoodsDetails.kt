/*
 * Pairs two nullable strings, with value equality and copy from data class.
 */
package com.alvolor.mall.bean.home

data class HomeEventGoodsDetails(
    val id: String?,
    val name: String?
)

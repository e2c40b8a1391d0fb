/*
 * Holds one goods entry: a required string id, with the title, picture and price texts all
 * nullable.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsTagItem(
    val couponPrice: String?,
    val returnPrice: String?,
    val id: String,
    val mainPic: String?,
    val title: String?,
    val originalPrice: String?,
    val actualPrice: String?
)

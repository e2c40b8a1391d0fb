/*
 * Holds one item's picture and two prices, each a nullable String.
 */
package com.alvolor.mall.bean.home

data class HomeSpikeItem(
        val mainPic:String?,
        val actualPrice:String?,
        val originalPrice:String?
)

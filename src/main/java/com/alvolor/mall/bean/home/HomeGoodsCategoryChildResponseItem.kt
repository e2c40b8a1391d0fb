/*
 * Immutable record whose five fields are all required and non-null, unlike
 * HomeGoodsCategoriesResponseItem.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsCategoryChildResponseItem(
    val advertPicUrl: String,
    val catId: String,
    val categorysPicUrl: String,
    val id: Int,
    val name: String
)

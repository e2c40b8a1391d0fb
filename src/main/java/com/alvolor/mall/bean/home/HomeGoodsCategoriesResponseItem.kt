/*
 * Only name must be given; choose defaults to false and can change after construction.
 */
package com.alvolor.mall.bean.home

data class HomeGoodsCategoriesResponseItem(
    val advertPicUrl: String? = "",
    val catId: String? = null,
    val categorysPicUrl: String? = "",
    val name: String,
    var choose:Boolean = false
)

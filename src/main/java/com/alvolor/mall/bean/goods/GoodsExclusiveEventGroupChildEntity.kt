/*
 * Describes one item in an exclusive event group; only its id is required, and every price and
 * text field is a nullable string.
 */
package com.alvolor.mall.bean.goods

data class GoodsExclusiveEventGroupChildEntity(
        val mainPic: String?,
        val originalPrice: String?,
        /**  缺省的既是原价，有券是提前购，有返利是立省 */
        val actualPrice: String?,
        val title: String?,
        val id: String,
        val couponPrice: String?,
        val returnPrice: String?


)

/*
 * Describes one detail image by its source and size; even height and width are nullable strings.
 */
package com.alvolor.mall.bean.goods

data class GoodsDetailsImgResponse(
        val img:        String?,
        val height: String?,
        val width:      String?
)

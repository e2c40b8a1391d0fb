/*
 * Holds one goods item's link, title, picture and price fields, with the prices kept as strings,
 * plus a nested GenelParamPmsResp.
 */
package com.alvolor.mall.bean.goods

/**
 * Every property is a nullable val, so readers must handle absent values.
 */
data class GoodsKongLingResponse(
    /** 商品id */
    val goodsId: String?,
    /** 商品链接 */
    val originUrl: String?,
    val origin: Int?,
    val title: String?,
    val mainPic: String?,
    /** 商品原价 */
    val amount: String?,
    /** 折扣后价格 */
    val originalPrice: String?,
    val originalLogo: String?,
    /** 专享价 */
    val actualPrice: String?,
    /** 返还金额 */
    val returnAmount: String?,
    val spuId: String?,
    val genelParamPmsResp: GenelParamPmsResp?
)

package com.alvolor.mall.bean.share

/**
 * @action 分享列表封装类
 */
data class ShareToPromotionResponse(
    val totalEarnings: String, //总收益
    val page: Page?
)

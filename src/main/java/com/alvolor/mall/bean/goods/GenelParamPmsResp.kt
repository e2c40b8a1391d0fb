/*
 * Holds the nullable link variants for one item, including short, mobile and in-app web view
 * forms.
 */
package com.alvolor.mall.bean.goods

data class GenelParamPmsResp(
    val couponClickUrl: String?,
    val mobileShortUrl: String?,
    val mobileUrl: String?,
    val shortUrl: String?,
    val url: String?,
    val weAppWebViewShortUrl: String?,
    val weAppWebviewUrl: String?
)

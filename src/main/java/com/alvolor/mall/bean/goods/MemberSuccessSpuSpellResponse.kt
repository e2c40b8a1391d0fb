/*
 * Immutable three-value holder; memberHeader is required, while memberNickname and returnPrice may
 * be null.
 */
package com.alvolor.mall.bean.goods

data class MemberSuccessSpuSpellResponse(
    val memberHeader: String,
    val memberNickname: String?,
    val returnPrice: String?
)

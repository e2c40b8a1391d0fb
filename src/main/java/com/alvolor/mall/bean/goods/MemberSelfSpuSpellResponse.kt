/*
 * Immutable holder of seven values with generated equals and copy; only aloneReturnPrice and
 * spellOrderSurplusTime accept null.
 */
package com.alvolor.mall.bean.goods

data class MemberSelfSpuSpellResponse(
    val aloneReturnPrice: String?,
    val memberHeader: List<String>,
    val memberMainGroupId: Int,
    val memberMainGroupNickName: String,
    val spellOrderNumber: Int,
    val spellOrderReturnPrice: String,
    val spellOrderSurplusTime: Long?
)

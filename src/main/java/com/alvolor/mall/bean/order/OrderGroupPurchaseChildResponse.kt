/*
 * Holds one group-purchase entry's member, product, group-size and return-amount values; only
 * returnMoney, incrReturnMoney, memberNickname and id are nullable.
 */
package com.alvolor.mall.bean.order

data class OrderGroupPurchaseChildResponse(
    val returnMoney: String?,
    val incrReturnMoney: String?,
    val groupMaxNum: Int,
    val groupNum: Int,
    val memberNickname: String?,
    val memberHeader: String,
    val spuMainImg: String,
    val origin: Int,
    val id: Int?,
    val spuTitle: String,
    val memberMainGroupId: Int,
    val spuId: Int
)

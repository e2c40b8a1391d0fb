/*
 * Holds one member's entry in a group-buy: avatar, nickname, group ids, return price, order count,
 * and an end time in milliseconds.
 */
package com.alvolor.mall.bean.goods

/**
 * Only memberSpellOrderStatus is a var, so it alone can change after construction; the other
 * properties are fixed, non-null values.
 */
data class MemberOtherSpuSpellResponse(
    /** 差额不足数 */
    val differenceNumber: Int,
    /** 成员头像 */
    val memberHeader: String,
    /** 参团id */
    val memberMainGroupId: String,
    /** 成员昵称 */
    val memberNickname: String,
    /** 成员购买拼团订单的状态 */
    var memberSpellOrderStatus: Int,
    /** 返回价格 */
    val returnPrice: Double,
    /** 拼团id */
    val spellGroupId: String,
    /** 拼团订单结束时间（毫秒值） */
    val spellOrderEndTime: Long,
    /** 拼团订单达成总数 */
    val spellOrderNumber: Int
)

/*
 * Holds one member's VIP level data: growth counters, ratio strings, a level list and optional red
 * packet entries.
 */
package com.alvolor.mall.bean.personal

/**
 * Only the fields typed with ? may be null.
 */
data class PersonalVipEntity(
    val directPushReturnRatio: String,
    val growth: Int?,
    val growthPoint: Int?,
    val integralReturnMultiple: String?,
    val lastGrowth: Int?,
    val levelValue: Int,
    val leverList: List<String>,
    val memberRedPacketResps: List<MemberRedPacketResp>?,
    val rebateRatio: String,
    val spreadCount: String?,
    val zeroPurchaseNumber: String?
)

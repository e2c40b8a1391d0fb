/*
 * Red packet record with optional amount and name strings and an integer status.
 */
package com.alvolor.mall.bean.personal

data class MemberRedPacketResp(
    val amount: String?,
    val name: String?,
    val status: Int
)

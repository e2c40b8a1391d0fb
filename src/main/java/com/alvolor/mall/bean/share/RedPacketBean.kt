/*
 * Holds one red packet's values in read-only properties, and as a data class it gets equality,
 * hashing, copy and toString across all 19 fields.
 */
package com.alvolor.mall.bean.share

/**
 * Only amount can be null, and counts such as inviteNum are strings that callers must parse before
 * doing arithmetic.
 */
data class RedPacketBean(
    val id: Int,
    val redpacketType: String,
    val actualSatisfyAmount: String,
    val redpacketName: String,
    val redpacketTimeStart: String,
    val redpacketTimeEnd: String,
    /** 需要邀请多少人 */
    val inviteNum: String,
    val inviteCode: String,
    val amount: String?,
    val displayStatus: Boolean,
    val receiveStatus: Boolean,
    val validDay: String,
    val orderCompleteDay: Int,
    val status: String,
    val createTime: String,
    val createBy: String,
    val updateBy: String,
    val updateTime: String,
    val redpacketTypeDesc: String
)

/*
 * Invite data combining red packet details with the user's invite count and invite code.
 */
package com.alvolor.mall.bean.share

/**
 * The red packet list is nullable, so callers must treat a missing list apart from an empty one.
 */
data class InviteDataBean(
    val redpacketId:String,
    val amount: Int,
    val actualSatisfyAmount: String,
    val redpacketType: String,
    val redpacketName: String,
    val redpacketTimeStart: String,
    val redpacketTimeEnd: String,
    val inviteNum: Int,
    val inviteCode: String,
    val redPacketEntities:List<RedPacketBean>?

)

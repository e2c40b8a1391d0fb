package com.alvolor.mall.bean.personal

/**
 * 用户数据类
 */
data class PersonalResponse(
    val birthStr: String,
    val gender: Int?,
    val header: String,
    val id: Int,
    val job: String,
    val mobile: String?,
    val nickname: String?,
    val status: Int,
    val username: String,
    val isBandWechat: Int?, //是否绑定微信
    val inviteCode: String?, //邀请码
    val level: Int?,//用户等级
    val mobileSensitivity: String,
    val zfbBand: Int?,//是否绑定支付宝
    val zfbSensitivity: String?
)

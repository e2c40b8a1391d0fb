package com.alvolor.mall.bean.personal

import com.alvolor.mall.bean.common.BannerResponse

/**
 * 会员信息数据类
 */
data class PersonalMemberResponse(
    val goodsCollectionNum: String?,
    val groupEarnings: String?,
    val integration: String?,
    val redPacket: String?,
    val shareEarnings: String?,
    val shoppingEarnings: String?,
    val totalEarnings: String?,
    val withdrawEarnings: String?,
    val imgs:BannerResponse?
)

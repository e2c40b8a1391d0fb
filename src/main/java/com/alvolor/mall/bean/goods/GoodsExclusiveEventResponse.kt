package com.alvolor.mall.bean.goods

/**
 * 专属活动
 */
data class GoodsExclusiveEventResponse(
    val imgUrl: String?,
    /** 名称 */
    val name: String?,
    val spuGroupName: String?,
    val endTimeLong: Long?,
    val sysNowTimeLong: Long?
)

package com.alvolor.mall.bean.personal

/**
 * 积分实体类
 */
data class PersonalIntegrationEntity(
    val integration: Int,
    val pageUtils: PageUtils
)

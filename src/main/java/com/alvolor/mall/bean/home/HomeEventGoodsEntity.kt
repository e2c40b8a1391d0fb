/*
 * Combines a required flag with nullable details and a nullable goods list.
 */
package com.alvolor.mall.bean.home

data class HomeEventGoodsEntity(
        val isShow: Boolean ,
        val activityDetail: HomeEventGoodsDetails?,
        val activityShops: List<HomeGoodsResponseList>?

)

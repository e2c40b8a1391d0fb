/*
 * Holds one seckill activity product record as a data class that implements MultiItemEntity, so a
 * multi-type list adapter can read its itemType to choose a row layout.
 */
package com.alvolor.mall.bean.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field is non-null and must be supplied at construction. itemType is a fixed constructor
 * value, not computed from the other fields.
 */
data class SeckillActivityBean(
        var id: String,
        var activityEndTime: String,
        var activityStartTime: String,
        var actualPrice: Float,
        var categoryId: String,
        var categoryName: String,
        var collectTime: String,
        var couponPrice: String,
        var commissionRate: Int,
        var couponEndTime: String,
        var couponStartTime: String,
        var estimateCommission: String,
        var invalidStatus: Int,
        var hotPush: Int,
        var limit: Int,
        var mainPic: String,
        var origin: Int,
        var originalPrice: Float,
        var page: Int,
        var publishStatus: Int,
        var quanMLink: Int,
        var subcid: String,
        var title: String,
        var twoCategoryName: String,
        var updateTime: String,

        override val itemType: Int

) : MultiItemEntity

/*
 * Holds one record of listing data as read-only properties, with no behavior beyond what a Kotlin
 * data class generates.
 */
package com.alvolor.mall.bean.share

/**
 * Equality, hashCode and copy use all twenty-three properties. Only commissionRate, couponEndTime,
 * couponPrice and estimateCommission are Int; the rest are String, so couponStartTime and
 * couponEndTime have different types.
 */
data class SeckillPageInfo (
        val activityEndTime: String,
        val activityStartTime: String,
        val actualPrice: String,
        val categoryId: String,
        val categoryName: String,
        val collectTime: String,
        val commissionRate: Int,
        val couponEndTime: Int,
        val couponPrice: Int,
        val couponStartTime: String,
        val estimateCommission: Int,
        val hotPush: String,
        val id: String,
        val limit: String,
        val mainPic: String,
        val origin: String,
        val originalPrice: String,
        val page: String,
        val publishStatus: String,
        val quanMLink: String,
        val subcid: String,
        val twoCategoryName: String,
        val updateTime: String
)

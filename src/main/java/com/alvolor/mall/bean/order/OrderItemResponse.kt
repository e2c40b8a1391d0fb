/*
 * Describes one order row, with prices and amounts carried as nullable strings and states carried
 * as integer codes.
 */
package com.alvolor.mall.bean.order

/**
 * Only cashBackStatus is declared non-null, so every other field may be null.
 */
data class OrderItemResponse(
    val actualPrice: String?,//实付金额
    val cashBackStatus: Int,
    val couponAmount: String?,//优惠券支付金额
    val estimateCommission: String?,//约赚
    val joinGroupsStatus: Int?,
    val orderNo: String?,
    val originalPrice: String?,//原价
    val shopName: String?,
    val shopPicUrl: String?,
    val singlePurchasePrice: String?,
    val spuName: String?,
    val spuPic: String?,
    val status: Int?,
    val statusName: String?,
    /**
     * * 来源 1商家 2主播 3普通用户
     */
    val origin: Int?,
    val cashAmount: String?,//鱼币支付金额
    val sharePrice: String?//售价
)

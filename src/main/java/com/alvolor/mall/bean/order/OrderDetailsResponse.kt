/*
 * Holds one order's details as an immutable data class whose equality and copy cover every field.
 * Money amounts are kept as strings, mostly nullable, and orderEnumList carries OrderEnum entries
 * alongside the single status and statusName.
 */
package com.alvolor.mall.bean.order

data class OrderDetailsResponse(
    val actualPrice: String?,
    val cashAmount: String?,
    val cashBackStatus: Int?,
    val couponAmount: String?,
    val joinGroupsStatus: Any,
    val orderEnumList: List<OrderEnum>?,
    val orderNo: String,
    val origin: Int?,
    val originalPrice: String,
    val shopPicUrl: String,
    val spuName: String?,
    val spuPic: String,
    val status: Int?,
    val statusName: String?,
    val shopName: String?,
    val pointsEarned: String?,
    val totalCashAmount: String?,
    val groupIcome: String?,
    val spuId: String?,
    val sharePrice: String?
)

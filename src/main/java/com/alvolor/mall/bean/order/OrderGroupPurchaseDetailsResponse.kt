/*
 * Carries group-purchase detail values as plain data; equality and copy() cover every constructor
 * field, and most fields (12 of 17) are nullable.
 */
package com.alvolor.mall.bean.order

/**
 * groupSysEndTime is a non-null String, while groupSysEndTimeMilis and currentTime are nullable
 * Long values.
 */
data class OrderGroupPurchaseDetailsResponse(
    val actualPrice: String?,
    val groupMaxNum: Int?,
    val groupNum: Int?,
    val groupStatus: Int,
    val groupSysEndTime: String,
    val incrReturnMoney: String?,
    val memberHeader: String?,
    val memberHeaders: List<String>?,
    val memberNickname: String?,
    val origin: Int,
    val originName: String,
    val originalPrice: String,
    val returnMoney: String?,
    val spuMainImg: String?,
    val spuTitle: String?,
    val groupSysEndTimeMilis: Long?,
    val currentTime: Long?
)

/*
 * Carries a personal earnings summary that splits figures into share and shop channels, alongside
 * overall, group, shopping, total and withdrawable earnings.
 */
package com.alvolor.mall.bean.personal

/**
 * Every field is nullable and all but shopOrigin are strings, so values must be null-checked and
 * parsed before any arithmetic; shopOrigin is an Int while shareOrigin stays a String.
 */
data class PersonalEarningsResponse(
    val endRecoreedOrder: String?,
    val estimatedEarnings: String?,           //全部渠道整体预计收益
    val groupEarnings: String?,         //群组收益
    val notRecoreedOrder: String?,
    val shareAwaitOrderNum: String?,
    val shareDisableOrderNum: String?,
    val shareEarnings: String?,
    val shareEstimateEarnings: String?,
    val shareOrigin: String?,
    val shareReturnEarnings: String?,
    val shareReturnEarningsNum: String?,
    val shareTradingNum: String?,
    val shopAwaitOrderNum: String?,
    val shopDisableOrderNum: String?,
    val shopEstimateEarnings: String?,
    val shopOrigin: Int?,
    val shopReturnEarnings: String?,
    val shopReturnEarningsNum: String?,
    val shopTradingNum: String?,
    val shoppingEarnings: String?,           //购物总收益
    val totalEarnings: String?,             //个人总收益
    val tradingOrder: String?,
    val withdrawEarnings: String?          //可提现收益
)

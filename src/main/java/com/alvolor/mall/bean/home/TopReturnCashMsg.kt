/*
 * Pairs a memberName with a returnCash amount; both strings may be null.
 */
package com.alvolor.mall.bean.home

data class TopReturnCashMsg(
    val memberName: String?,
    val returnCash: String?
)

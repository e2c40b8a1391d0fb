package com.alvolor.mall.bean.personal

/**
 * 最小提现额度
 * */
data class PersonalMinWithdrawResponse(
    val withdrawalBase: String?
)

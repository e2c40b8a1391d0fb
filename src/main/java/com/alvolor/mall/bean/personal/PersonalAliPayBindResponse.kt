/*
 * Bound Alipay account details, with account and name both allowed to be null.
 */
package com.alvolor.mall.bean.personal

data class PersonalAliPayBindResponse(
    val account: String?,
    val name: String?
)

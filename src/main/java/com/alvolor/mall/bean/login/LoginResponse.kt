/*
 * Login data: token and id are non-null, the other strings nullable, isBandWechat an Int.
 */
package com.alvolor.mall.bean.login

data class LoginResponse(
    val token: String,
    val id: String,
    val mobile: String?,
    val unionId: String?,
    val isBandWechat: Int,
    val nickname: String?,
    val platformBind: String?
)

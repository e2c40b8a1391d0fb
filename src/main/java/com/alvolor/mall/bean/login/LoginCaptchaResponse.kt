/*
 * Holds a verifyCodeUrl and inputCode as vars, so both can be reassigned.
 */
package com.alvolor.mall.bean.login

data class LoginCaptchaResponse(
    var verifyCodeUrl: String,
    var inputCode: String
)

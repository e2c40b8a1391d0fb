/*
 * Backs token login: login hands the access token to RetrofitHelper.service.loginOneClick and
 * returns its Observable unchanged, for the presenter to run through the request extension.
 */
package com.alvolor.mall.ui.login.mvp.model

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.login.mvp.contract.LoginContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class LoginModel: BaseModel(), LoginContract.Model {
    /**
     * The access token is sent as the token field.
     */
    override fun login(accessToken: String): Observable<BaseResult<LoginResponse>> =
            RetrofitHelper.service.loginOneClick(token = accessToken)

}

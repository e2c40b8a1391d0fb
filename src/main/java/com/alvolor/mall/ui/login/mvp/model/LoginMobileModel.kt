package com.alvolor.mall.ui.login.mvp.model

import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.login.mvp.contract.LoginMobileContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class LoginMobileModel: BaseModel(), LoginMobileContract.Model {
    override fun requestSmsCode(mobile: String): Observable<BaseResult<Any>> =
            RetrofitHelper.service.sendSmsCode(mobile)
    /**
     * The mobile number goes in the mobile field and sendCode in code. loginType and sourceType are sent as
     * the constants 1 and 0.
     */
    override fun requestLogin(mobile: String, loginType: Int, sendCode: String): Observable<BaseResult<LoginResponse>> =
            RetrofitHelper.service.mobileLogin(
                            code = sendCode,
                            loginType = Constants.LOGIN_TYPE_SMS_CODE,
                            mobile = mobile,
                            sourceType = Constants.SOURCE_TYPE
            )
}

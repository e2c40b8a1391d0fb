/*
 * Supplies the bind-phone model: the SMS code request and the bind call both go straight to
 * RetrofitHelper.service, and each returns that service's Observable unchanged.
 */
package com.alvolor.mall.ui.login.mvp.model

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.login.mvp.contract.LoginBindTelContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class LoginBindTelModel: BaseModel(), LoginBindTelContract.Model {
    override fun requestSmsCode(mobile: String): Observable<BaseResult<Any>> =
        RetrofitHelper.service.sendSmsCode(mobile)
    /**
     * sendCode is sent as the code field, and the nullable nickname and unionId are passed to
     * bindTel as given.
     */
    override fun requestLogin(mobile: String, sendCode: String, wechatNickname: String?, unionId: String?): Observable<BaseResult<LoginResponse>> =
            RetrofitHelper.service.bindTel(
                mobile = mobile,
                code = sendCode,
                wechatNickname = wechatNickname,
                unionId = unionId
            )
}

/*
 * Declares the view, model and presenter roles for binding a mobile number at login. The presenter
 * asks the model for an SMS code, then submits the number and that code, and the view gets a
 * success or failure callback for each of the two steps.
 */
package com.alvolor.mall.ui.login.mvp.contract

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface LoginBindTelContract {
    interface View : IView {
        fun requestSmsCodeSuccess(msg: String)
        fun requestSmsCodeFailed(msg: String)

        fun loginSuccess(data: LoginResponse)
        fun loginFailed(code: Int, msg: String)
    }

    interface Model : IModel {
        fun requestSmsCode(mobile: String): Observable<BaseResult<Any>>
        /**
         * wechatNickname and unionId are nullable, so a bind can be requested without them.
         */
        fun requestLogin(mobile: String, sendCode: String, wechatNickname: String?, unionId: String?): Observable<BaseResult<LoginResponse>>
    }

    interface Presenter : IPresenter<View> {
        fun requestSmsCode(mobile: String)
        fun requestLogin(mobile: String, sendCode: String, wechatNickname: String?, unionId: String?)
    }
}

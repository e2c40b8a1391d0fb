/*
 * Declares the roles for mobile SMS login: the presenter first requests a code for the number,
 * then sends the number, a login type and the code to the model. The view gets success or failure
 * callbacks, with a failure code on login.
 */
package com.alvolor.mall.ui.login.mvp.contract

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface LoginMobileContract {
    interface View : IView {
        fun requestSmsCodeSuccess(msg: String)
        fun requestSmsCodeFailed(msg: String)

        fun loginSuccess(data: LoginResponse)
        fun loginFailed(code: Int, msg: String)
    }

    interface Model : IModel {
        fun requestSmsCode(mobile: String): Observable<BaseResult<Any>>
        fun requestLogin(mobile: String, loginType: Int, sendCode: String): Observable<BaseResult<LoginResponse>>
    }

    interface Presenter : IPresenter<View> {
        fun requestSmsCode(mobile: String)
        fun requestLogin(mobile: String, loginType: Int, sendCode: String)
    }
}

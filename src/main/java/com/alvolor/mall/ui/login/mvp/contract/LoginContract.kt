/*
 * Declares the roles for access-token login: the presenter hands the token to the model, the
 * model's Observable yields a LoginResponse result, and the view gets loginSuccess or loginFail.
 */
package com.alvolor.mall.ui.login.mvp.contract

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface LoginContract {
    interface View : IView {
        fun loginSuccess(data: LoginResponse)
        fun loginFail()
    }

    interface Model : IModel {
        fun login(accessToken: String): Observable<BaseResult<LoginResponse>>
    }

    interface Presenter : IPresenter<View> {
        fun login(accessToken: String)
    }
}

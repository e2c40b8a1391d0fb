/*
 * Runs token login for the view: createModel gives a LoginModel, and login passes its Observable
 * through the request extension.
 */
package com.alvolor.mall.ui.login.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.login.mvp.contract.LoginContract
import com.alvolor.mall.ui.login.mvp.model.LoginModel
import com.alvolor.mylibrary.mvp.BasePresenter

class LoginPresenter: BasePresenter<LoginContract.Model, LoginContract.View>(),
        LoginContract.Presenter {
    override fun createModel(): LoginContract.Model? {
        return LoginModel();
    }

    /**
     * onFailed ignores its argument, so loginFail is called even for a null failure result. A null
     * success result still produces no call.
     */
    override fun login(accessToken: String) {
        mModel?.login(accessToken)?.request(
                model = mModel, view = mView,
                onSuccess = { it?.let { result -> mView?.loginSuccess(result.data) } },
                onFailed = { mView?.loginFail() })
    }
}

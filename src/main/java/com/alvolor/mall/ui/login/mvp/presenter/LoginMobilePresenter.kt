/*
 * Drives the mobile SMS login screen: createModel supplies a LoginMobileModel, and each method
 * turns a model Observable into view callbacks through the request extension. If mModel is null,
 * the ?. chain sends nothing. A null result in either callback also leaves the view uncalled.
 */
package com.alvolor.mall.ui.login.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.login.mvp.contract.LoginMobileContract
import com.alvolor.mall.ui.login.mvp.model.LoginMobileModel
import com.alvolor.mylibrary.mvp.BasePresenter

class LoginMobilePresenter: BasePresenter<LoginMobileContract.Model, LoginMobileContract.View>(),
        LoginMobileContract.Presenter {

    override fun createModel(): LoginMobileContract.Model? {
        return LoginMobileModel();
    }

    override fun requestSmsCode(mobile: String) {
        mModel?.requestSmsCode(mobile)?.request(
                model = mModel, view = mView,
                onSuccess = { it?.let { result -> mView?.requestSmsCodeSuccess(result.msg) } },
                onFailed = { it?.let { result -> mView?.requestSmsCodeFailed(result.msg) } })
    }

    /**
     * loginType is forwarded to the model as received. Success passes result.data to the view, and
     * failure passes result.code and result.msg.
     */
    override fun requestLogin(mobile: String, loginType: Int, sendCode: String) {
        mModel?.requestLogin(mobile, loginType, sendCode)?.request(
                model = mModel, view = mView,
                onSuccess = { it?.let { result -> mView?.loginSuccess(result.data) } },
                onFailed = { it?.let { result -> mView?.loginFailed(result.code, result.msg) } })
    }
}

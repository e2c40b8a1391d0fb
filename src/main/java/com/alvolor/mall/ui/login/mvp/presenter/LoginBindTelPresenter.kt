/*
 * Drives the bind-phone screen: createModel supplies a LoginBindTelModel, and each method runs a
 * model Observable through the request extension with the model, the view and two callbacks. If
 * mModel is null, the ?. chain sends nothing. A null result in either callback also produces no
 * view call.
 */
package com.alvolor.mall.ui.login.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.login.mvp.contract.LoginBindTelContract
import com.alvolor.mall.ui.login.mvp.model.LoginBindTelModel
import com.alvolor.mylibrary.mvp.BasePresenter

class LoginBindTelPresenter: BasePresenter<LoginBindTelContract.Model, LoginBindTelContract.View>(),
        LoginBindTelContract.Presenter {

    override fun createModel(): LoginBindTelContract.Model? {
        return LoginBindTelModel();
    }

    override fun requestSmsCode(mobile: String) {
        mModel?.requestSmsCode(mobile)?.request(
                model = mModel, view = mView,
                onSuccess = { it?.let { result -> mView?.requestSmsCodeSuccess(result.msg) } },
                onFailed = { it?.let { result -> mView?.requestSmsCodeFailed(result.msg) } })
    }

    /**
     * On success the view gets result.data. On failure it gets the result's code and msg.
     */
    override fun requestLogin(mobile: String, sendCode: String, wechatNickname: String?, unionId: String?) {
        mModel?.requestLogin(mobile, sendCode, wechatNickname, unionId)?.request(
                model = mModel, view = mView,
                onSuccess = { it?.let { result -> mView?.loginSuccess(result.data) } },
                onFailed = { it?.let { result -> mView?.loginFailed(result.code, result.msg) } })
    }
}

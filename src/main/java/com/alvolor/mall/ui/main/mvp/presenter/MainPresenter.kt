/*
 * Runs three independent requests through MainModel and the request extension, each with the same
 * false flag: WeChat login with a code, parsing of a content string, and an update check by
 * version name. Success hands the response's data to the view; failure makes a bare failure call.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.MainContract
import com.alvolor.mall.ui.main.mvp.model.MainModel
import com.alvolor.mylibrary.mvp.BasePresenter

class MainPresenter : BasePresenter<MainContract.Model, MainContract.View>(),
    MainContract.Presenter {

    override fun createModel(): MainContract.Model? {
        return MainModel()
    }

    override fun weChatLogin(code: String?) {
        // A null code is passed on to the model unchanged; no check happens here.
        mModel?.weChatLogin(code)?.request(mModel, mView, false, {
            it?.let {
                mView?.weChatLoginSuccess(it.data)
            }
        }, {
            mView?.weChatLoginFailed()
        })
    }

    override fun parseKouLing(content: String) {
        mModel?.parseKouLing(content)?.request(mModel, mView, false, {
            it?.let {
                mView?.parseKouLingSuccess(it.data)
            }
        }, {
            mView?.parseKouLingFailed()
        })
    }

    override fun checkForUpdate(versionName: String) {
        mModel?.checkForUpdate(versionName)?.request(mModel, mView, false, {
            it?.let {
                mView?.checkForUpdateSuccess(it.data)
            }
        }, {
            mView?.checkForUpdateFailed()
        })
    }
}

/*
 * Handles the settings screen's personal data load and WeChat binding, each by handing a
 * SettingModel Observable to the request extension with success and failure callbacks.
 */
package com.alvolor.mall.ui.setting.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.setting.mvp.contract.SettingContract
import com.alvolor.mall.ui.setting.mvp.model.SettingModel
import com.alvolor.mylibrary.mvp.BasePresenter

/// <p>类描述 : 设置功能业务类</p>
class SettingPresenter : BasePresenter<SettingContract.Model, SettingContract.View>(),
    SettingContract.Presenter {
    override fun createModel(): SettingContract.Model? {
        return SettingModel()
    }

    override fun requestData(hasDialog: Boolean) {
        // hasDialog is true by the contract's default and goes through as request's third
        // argument.
        mModel?.requestData()?.request(mModel, mView, hasDialog, {
            it?.let {
                mView?.requestDataSuccess(it.data)
            }
        }, {
        })
    }

    override fun weChatBind(code: String?) {
        mModel?.weChatBind(code)?.request(mModel, mView, true, {
            it?.let {
                mView?.weChatLoginSuccess(it.data)
            }
        }, {
            // The failure callback reaches the view only when its argument is non-null.
            it?.let {
                mView?.weChatLoginFailed()
            }
        })
    }
}

/*
 * Runs the about screen's update check: createModel supplies an AboutModel, and checkForUpdate
 * hands its Observable to the request extension with one callback for success and one for failure.
 */
package com.alvolor.mall.ui.setting.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.setting.mvp.contract.AboutContract
import com.alvolor.mall.ui.setting.mvp.model.AboutModel
import com.alvolor.mylibrary.mvp.BasePresenter

/// <p>类描述 : 关于的业务类</p>
class AboutPresenter : BasePresenter<AboutContract.Model, AboutContract.View>(),
    AboutContract.Presenter {
    override fun createModel(): AboutContract.Model? {
        return AboutModel()
    }

    override fun checkForUpdate(versionName: String) {
        mModel?.checkForUpdate(versionName)?.request(mModel, mView, false, {
            // The view hears about success only when the result object is non-null, and nothing is
            // shown if mView is null by then.
            it?.let {
                mView?.checkForUpdateSuccess(it.data)
            }
        }, {
            mView?.checkForUpdateFailed()
        })
    }
}

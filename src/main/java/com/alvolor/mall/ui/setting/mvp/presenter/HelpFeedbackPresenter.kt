/*
 * Loads the help and feedback list: createModel provides a HelpFeedbackModel, and getList hands
 * its Observable to the request extension, passing the result's data to the view on success or
 * signalling failure.
 */
package com.alvolor.mall.ui.setting.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.setting.mvp.contract.HelpFeedbackContract
import com.alvolor.mall.ui.setting.mvp.model.HelpFeedbackModel
import com.alvolor.mylibrary.mvp.BasePresenter

/// <p>类描述 : 帮助与反馈页面业务类</p>
class HelpFeedbackPresenter : BasePresenter<HelpFeedbackContract.Model, HelpFeedbackContract.View>(),
    HelpFeedbackContract.Presenter {
    override fun createModel(): HelpFeedbackContract.Model? {
        return HelpFeedbackModel()
    }

    override fun getList() {
        mModel?.getList()?.request(mModel, mView, false, {
            // A null result skips the view call.
            it?.let { bean ->
                mView?.getListSuccess(bean.data)
            }
        }, {
            mView?.getListFailed()
        })
    }
}

/*
 * Drives the feedback screen: requestList and submitData each hand a FeedbackModel Observable to
 * the request extension and turn success or failure into the matching view callback.
 */
package com.alvolor.mall.ui.setting.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.setting.mvp.contract.FeedbackContract
import com.alvolor.mall.ui.setting.mvp.model.FeedbackModel
import com.alvolor.mylibrary.mvp.BasePresenter
import com.alvolor.mylibrary.utils.ToastUtil
import org.json.JSONArray

/// <p>类描述 : 反馈功能业务类</p>
class FeedbackPresenter : BasePresenter<FeedbackContract.Model, FeedbackContract.View>(),
    FeedbackContract.Presenter {
    override fun createModel(): FeedbackContract.Model? {
        return FeedbackModel()
    }

    override fun requestList() {
        // Loading passes false as request's third argument, while submission in the next method
        // passes true.
        mModel?.requestList()?.request(mModel, mView, false, {
            it?.let { bean ->
                mView?.requestListSuccess(bean.data)
            }
        }, {
            mView?.requestListFailed()
        })
    }

    override fun submitData(feedbackContent: String?, feedbackType: String?, imageUrlList: JSONArray?) {
        mModel?.submitData(feedbackContent, feedbackType, imageUrlList)?.request(mModel, mView, true, {
            it?.let { bean ->
                ToastUtil.showToast(bean.msg)
                // The server's message is toasted before the view is told, so the toast still
                // appears if mView has become null.
                mView?.submitDataSuccess()
            }
        }, {
            mView?.submitDataFailed()
        })
    }
}

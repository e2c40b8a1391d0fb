/*
 * Backs the feedback screen with two thin calls on the shared Retrofit service: one fetches the
 * list, and one submits content, type and image URLs.
 */
package com.alvolor.mall.ui.setting.mvp.model

import com.alvolor.mall.bean.other.FeedbackEntity
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.setting.mvp.contract.FeedbackContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable
import org.json.JSONArray

/// <p>类描述 : 反馈功能的框架</p>
class FeedbackModel : BaseModel(), FeedbackContract.Model {

    override fun requestList(): Observable<BaseResult<FeedbackEntity>> {
        // The list is always requested with the fixed key FEEDBACK_TYPE; callers cannot choose
        // another.
        return RetrofitHelper.service.getFeedbackList("FEEDBACK_TYPE")
    }

    override fun submitData(
        feedbackContent: String?,
        feedbackType: String?,
        imageUrlList: JSONArray?
    ): Observable<BaseResult<Any>> {
        // Nullable arguments go straight to the service unchanged.
        return RetrofitHelper.service.submitFeedback(feedbackContent, feedbackType, imageUrlList)
    }
}

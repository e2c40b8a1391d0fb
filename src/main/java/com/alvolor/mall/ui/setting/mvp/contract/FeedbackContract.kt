/*
 * Declares the MVP roles for the feedback screen, which has two independent flows: loading a
 * feedback list and submitting new feedback. Each presenter method has a matching model method
 * that returns an Observable, and a success/failure pair on the view. A successful submission
 * carries no data to the view.
 */
package com.alvolor.mall.ui.setting.mvp.contract

import com.alvolor.mall.bean.other.FeedbackEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable
import org.json.JSONArray

/// <p>类描述 : 反馈功能的契约类</p>
interface FeedbackContract {
    interface View : IView {
        /** 获取列表成功 */
        fun requestListSuccess(data: FeedbackEntity)

        /** 获取列表失败 */
        fun requestListFailed()

        /** 提交反馈内容成功 */
        fun submitDataSuccess()

        /** 提交反馈内容失败 */
        fun submitDataFailed()
    }

    /**
     * submitData's parameters are all nullable, and the image URLs travel as an org.json JSONArray
     * rather than a Kotlin list.
     */
    interface Presenter : IPresenter<View> {
        /** 查询在线反馈列表 */
        fun requestList()

        /** 新增在线反馈添加 */
        fun submitData(
            feedbackContent: String?,
            feedbackType: String?,
            imageUrlList: JSONArray?
        )
    }

    interface Model : IModel {
        /** 查询在线反馈列表 */
        fun requestList(): Observable<BaseResult<FeedbackEntity>>

        /** 新增在线反馈添加 */
        fun submitData(
            feedbackContent: String?,
            feedbackType: String?,
            imageUrlList: JSONArray?
        ): Observable<BaseResult<Any>>
    }
}

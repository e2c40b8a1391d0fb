/*
 * Groups four requests: reading sign status, signing, listing member tasks by page and acquiring a
 * task by id. Each Presenter method has a matching Model Observable and a success and failure pair
 * on the View.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.share.MemberTaskBean
import com.alvolor.mall.bean.share.SignBean
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class TaskContract {
    interface Model : IModel {
        fun getSign(): Observable<BaseResult<SignBean>>
        /**
         * sign and acquire return BaseResult<Any>, so their results have no typed payload, and the
         * View receives that payload as Any?.
         */
        fun sign(): Observable<BaseResult<Any>>
        fun getMemberTask(page: Int): Observable<BaseResult<List<MemberTaskBean>>>
        fun acquire(taskId: Int): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun getSignSuccess(data: SignBean?)
        fun getSignFailed()

        fun signSuccess(data: Any?)
        fun signFailed()

        fun getMemberTaskSuccess(data: List<MemberTaskBean>?)
        fun getMemberTaskFailed()

        fun acquireSuccess(data: Any?)
        fun acquireFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getSign()
        fun sign()
        fun getMemberTask(page: Int)
        fun acquire(taskId: Int)
    }
}

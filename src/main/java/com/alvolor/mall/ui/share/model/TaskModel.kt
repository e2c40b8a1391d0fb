/*
 * Model for the task requests, where each method maps one to one onto a RetrofitHelper.service
 * call of the same name and returns that Observable unchanged.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.share.MemberTaskBean
import com.alvolor.mall.bean.share.SignBean
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.TaskContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class TaskModel : BaseModel(), TaskContract.Model {
    override fun getSign(): Observable<BaseResult<SignBean>> {
        return RetrofitHelper.service.getSign()
    }

    override fun sign(): Observable<BaseResult<Any>> {
        // sign and getSign take no arguments, so nothing from the caller shapes these requests.
        return RetrofitHelper.service.sign()
    }

    override fun getMemberTask(page: Int): Observable<BaseResult<List<MemberTaskBean>>> {
        return RetrofitHelper.service.getMemberTask(page)
    }

    /**
     * taskId is forwarded as received, and the response payload stays untyped as Any.
     */
    override fun acquire(taskId: Int): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.acquire(taskId)
    }
}

/*
 * Each method asks the model built by createModel for a call, runs it through the shared request
 * extension, and passes the result's data to the view's matching success method, or calls its
 * failure method.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.TaskContract
import com.alvolor.mall.ui.share.model.TaskModel
import com.alvolor.mylibrary.mvp.BasePresenter

class TaskPresenter : BasePresenter<TaskContract.Model, TaskContract.View>(), TaskContract.Presenter {

    /**
     * While mModel is null, every method below does nothing.
     */
    override fun createModel(): TaskContract.Model? {
        return TaskModel()
    }

    override fun acquire(taskId: Int) {
        // Inside apply the model is the nearest receiver, so acquire(taskId) calls the model's
        // method rather than this one; a null result is never passed to the view.
        mModel?.apply { acquire(taskId)?.request(mModel, mView, true, {
            it?.let { result -> mView?.acquireSuccess(result.data) }
        },{
            mView?.acquireFailed()
        } )}
    }

    override fun getSign() {
        // Unlike the other three calls, this one passes false as request's flag.
        mModel?.apply { getSign()?.request(mModel, mView, false, {
            it?.let { result -> mView?.getSignSuccess(result.data) }
        },{
            mView?.getSignFailed()
        } )}
    }

    override fun sign() {
        mModel?.apply { sign()?.request(mModel, mView, true, {
            it?.let { result -> mView?.signSuccess(result.data) }
        },{
            mView?.signFailed()
        } )}
    }

    override fun getMemberTask(page:Int) {
        mModel?.apply { getMemberTask(page)?.request(mModel, mView, true, {
            it?.let { result -> mView?.getMemberTaskSuccess(result.data) }
        },{
            mView?.getMemberTaskFailed()
        } )}
    }
}

/*
 * Fetches one page of withdrawal records through the model built in createModel and runs the call
 * through the shared request extension, passing the page data or a failure back to the view.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawListContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalWithdrawListModel
import com.alvolor.mylibrary.mvp.BasePresenter

/**
 * 描述:用户提现列表presenter层
 */
class PersonalWithdrawListPresenter : BasePresenter<PersonalWithdrawListContract.Model, PersonalWithdrawListContract.View>(), PersonalWithdrawListContract.Presenter {
    override fun createModel(): PersonalWithdrawListContract.Model? {
        return PersonalWithdrawListModel()
    }

    /**
     * loadMore is never sent to the model; it is only handed back unchanged to the view in both
     * callbacks. If mModel is null, no request is made and the view hears nothing.
     */
    override fun requestOrder(page: Int, limit: Int, withdrawStatus: Int?, loadMore: Boolean) {
        mModel?.requestOrder(page, limit, withdrawStatus)?.request(mModel, mView, false,
            { task ->
                task?.let {
                    mView?.requestListSuccess(task.data, loadMore)
                }
            },
            { error ->
                mView?.requestListFailed(loadMore)
            })
    }
}

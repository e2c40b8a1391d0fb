/*
 * Declares the roles for paging through withdrawal records, filtered by a withdrawStatus. Both
 * View callbacks take the loadMore flag that the presenter accepts, and that flag defaults to
 * false.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalWithdrawListResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalWithdrawListContract {
    interface Model : IModel {
        /**
         * Only withdrawStatus is nullable. A page and a limit must always be given.
         */
        fun requestOrder(page: Int, limit: Int, withdrawStatus: Int?): Observable<BaseResult<PersonalWithdrawListResponse>>
    }

    interface View : IView {
        fun requestListSuccess(data: PersonalWithdrawListResponse, loadMore: Boolean)
        fun requestListFailed(loadMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun requestOrder(page: Int, limit: Int, withdrawStatus: Int?, loadMore: Boolean = false)
    }
}

/*
 * Ties a View, Presenter and Model together to fetch one page of the growth list, with the
 * Presenter taking the page number and reporting back through the View.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.share.GrowthListResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class GrowthListContract {
    interface Model : IModel {
        fun growthList(page: Int): Observable<BaseResult<GrowthListResponse>>
    }

    interface View : IView {
        /**
         * data is nullable, so implementations must handle a success that carries no body.
         */
        fun growthListSuccess(data: GrowthListResponse?)
        fun growthListFailed()
    }

    interface Presenter : IPresenter<View> {
        fun growthList(page: Int)
    }
}

/*
 * Declares the roles for fetching earnings filtered by five integer codes. The presenter takes the
 * same five values in the same order as the model, plus a hasDialog flag that defaults to false.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalEarningsContract {
    interface Model : IModel {
        fun getMyEarnings(dayType: Int, orderType: Int, queryType: Int, shareOrigin: Int, shopOrigin: Int): Observable<BaseResult<PersonalEarningsResponse>>
    }

    interface View : IView {
        fun getMyEarningsSuccess(data: PersonalEarningsResponse)
        /**
         * Takes no argument, so the View learns only that the fetch failed.
         */
        fun getMyEarningsFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getMyEarnings(dayType: Int, orderType: Int, queryType: Int, shareOrigin: Int, shopOrigin: Int, hasDialog: Boolean = false)
    }
}

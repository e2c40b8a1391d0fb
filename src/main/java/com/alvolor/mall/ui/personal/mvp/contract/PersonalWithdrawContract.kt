/*
 * Declares the roles for a withdrawal screen: fetching a PersonalEarningsResponse, fetching a
 * minimum amount and submitting a withdrawal. requestWithdraw is overloaded, so the parameter list
 * picks the call: with no arguments it fetches data, and with money and type it submits.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.bean.personal.PersonalMinWithdrawResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalWithdrawContract {
    interface Model : IModel {
        fun requestWithdraw(): Observable<BaseResult<PersonalEarningsResponse>>
        fun requestMinWithdraw(): Observable<BaseResult<PersonalMinWithdrawResponse>>
        /**
         * The amount is passed as a String, not as a number.
         */
        fun requestWithdraw(withdrawMoney: String, withdrawType: Int): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun requestWithdrawSuccess(data: PersonalEarningsResponse)
        fun requestWithdrawFailed()
        fun requestMinWithdrawSuccess(data: PersonalMinWithdrawResponse)
        fun requestMinWithdrawFailed()
        /**
         * Also overloaded: this one has no argument, which fits the submit call's Any body. The
         * one taking PersonalEarningsResponse fits the parameterless fetch.
         */
        fun requestWithdrawSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun requestWithdraw(withdrawMoney: String, withdrawType: Int)
        fun requestWithdraw()
        fun requestMinWithdraw()
    }
}

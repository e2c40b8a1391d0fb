/*
 * Declares the model, view and presenter roles for reading and setting an Alipay binding. Model
 * calls return RxJava Observables of BaseResult, but presenter calls return nothing, so results
 * can reach the screen only through the View callbacks.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalAliPayBindResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalAliPayBindContract {
    interface Model : IModel {
        fun getBind(type: Int): Observable<BaseResult<PersonalAliPayBindResponse>>
        fun bindAliPay(name: String, account: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun getBindSuccess(personalAliPayBindResponse: PersonalAliPayBindResponse)
        fun bindFailed()
        /**
         * Takes a message string, while bindFailed carries no detail.
         */
        fun bindSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getBind(type: Int)
        fun bindAliPay(name: String, account: String)
    }
}

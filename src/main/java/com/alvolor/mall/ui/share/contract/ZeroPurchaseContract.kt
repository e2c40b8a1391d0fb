/*
 * Contract for a paged zero-purchase goods list plus two per-item checks: a buy-number lookup by
 * member and spuId, and a count check against goldRushUrl and spuId.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class ZeroPurchaseContract {
    interface Model : IModel {
        fun getZeroPurchase(page: Int?): Observable<BaseResult<HomeGoodsResponse>>
        /**
         * Returns the buy number as a String inside BaseResult rather than as a numeric type.
         */
        fun queryBuyNumber(memberId: String, spuId: String): Observable<BaseResult<String>>
        fun checkZeroCount(goldRushUrl: String, spuId: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun getZeroPurchaseSuccess(data: HomeGoodsResponse?)
        fun getZeroPurchaseFailed()
        fun queryBuyNumberSuccess(data: String)
        /**
         * Unlike the other failure callbacks, this one receives the whole BaseResult, which may be
         * null, so the View gets the failed response whenever one exists.
         */
        fun queryBuyNumberFailed(t: BaseResult<String>?)
        /**
         * Takes no data, so the Model's BaseResult<Any> payload cannot reach the View through this
         * callback.
         */
        fun checkZeroCountSuccess()
        fun checkZeroCountFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getZeroPurchase(page: Int?)
        fun queryBuyNumber(memberId : String, spuId : String)
        fun checkZeroCount(goldRushUrl : String, spuId : String)
    }
}

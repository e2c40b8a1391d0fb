/*
 * Declares the hot sale contract: one category request goes from presenter to model, and the
 * result returns as getGoodsCategoriesSuccess or getGoodsCategoriesFailed.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HotSaleContract {
    /**
     * P->M
     */
    interface Model : IModel {

        fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>>
    }

    /**
     * V
     */
    interface View : IView {

        /**
         * data may be null even on success, as in HomeContract's matching callback.
         */
        fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?)

        fun getGoodsCategoriesFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {

        fun getGoodsCategories(catLevel: Int)
    }
}

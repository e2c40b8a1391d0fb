/*
 * Declares a paged goods list contract in which the presenter adds a loadMore flag that the model
 * call lacks and passes it back in both view callbacks.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HotSaleListContract {

    /**
     * P->M
     */
    interface Model : IModel {
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            limit: Int
        ): Observable<BaseResult<HomeGoodsResponse>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * loadMore tells the view whether to append this page. With no refresh flag, a first load
         * and a reload arrive alike.
         */
        fun getGoodsSuccess(
            data: HomeGoodsResponse,
            loadMore: Boolean = false
        )

        fun getGoodsFailed(loadMore: Boolean = false)
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            limit: Int,
            loadMore: Boolean
        )
    }
}

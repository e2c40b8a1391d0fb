/*
 * Declares the MVP roles for a paged goods list filtered by category, type and an optional
 * original-price range. The presenter takes the model's query parameters plus loadMore, which the
 * model does not take, so that flag is carried only as far as the view callbacks.
 */
package com.alvolor.mall.ui.goods.mvp.contact

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface GoodsCategoryDetailsContract {

    interface View : IView {
        /**
         * Overriding implementations cannot restate the false default, so any call through this
         * interface that omits loadMore gets false.
         */
        fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean = false)
        fun getGoodsFailed(loadMore: Boolean = false)
    }

    interface Model : IModel {

        /**
         * 获取商品列表
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            type: Int,
            categoryId: String,
            minOriginalPrice: String?,
            maxOriginalPrice: String?
        ): Observable<BaseResult<HomeGoodsResponse>>
    }

    interface Presenter : IPresenter<View> {

        /**
         * 获取商品列表
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            type: Int,
            categoryId: String,
            minOriginalPrice: String?,
            maxOriginalPrice: String?,
            loadMore: Boolean
        )
    }
}

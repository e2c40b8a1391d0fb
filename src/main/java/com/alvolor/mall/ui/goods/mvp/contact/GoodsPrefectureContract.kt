/*
 * Declares the MVP roles for a goods zone page that loads a category list by level and a paged
 * goods list with category, origin, keyWord and price filters. Each outcome goes to a success or
 * failed view callback.
 */
package com.alvolor.mall.ui.goods.mvp.contact

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface GoodsPrefectureContract {

    interface View : IView {
        fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean = false)
        fun getGoodsFailed(loadMore: Boolean = false)
        fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?)
        fun getGoodsCategoriesFailed()
    }

    interface Model : IModel {
        /**
         * These parameters are not in searchGoods' order: GoodsPrefectureModel reorders them and
         * sends 0 as the type argument when keyWord is null.
         */
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?,
            minOriginalPrice: String?,
            maxOriginalPrice: String?
        ): Observable<BaseResult<HomeGoodsResponse>>

        fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>>
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the same order as the model's method plus loadMore, which the model does not take.
         */
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?,
            minOriginalPrice: String?,
            maxOriginalPrice: String?,
            loadMore: Boolean
        )

        fun getGoodsCategories(catLevel: Int)
    }
}

/*
 * Declares the MVP roles for an exclusive event page: event details and its grouping by
 * activityId, a category list by level, and a paged goods list filtered by activity, type,
 * category and price range. Every model call returns an Observable of BaseResult. The view has one
 * success and one failed callback for each presenter request.
 */
package com.alvolor.mall.ui.goods.mvp.contact

import com.alvolor.mall.bean.goods.GoodsExclusiveEventGroupEntity
import com.alvolor.mall.bean.goods.GoodsExclusiveEventResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface GoodsExclusiveEventContract {

    interface View : IView {
        fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean = false)
        fun getGoodsFailed(loadMore: Boolean = false)
        fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?)
        fun getGoodsCategoriesFailed()
        fun getExclusiveEventSuccess(data: GoodsExclusiveEventResponse)
        fun getExclusiveEventFailed()
        fun getExclusiveEventGroupSuccess(data: GoodsExclusiveEventGroupEntity)
        fun getExclusiveEventGroupFailed()
    }

    interface Model : IModel {
        /**
         * Unlike the category detail contract, every filter here is nullable, so any of them may
         * be left as null.
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            activityId: String?,
            type: Int?,
            categoryId: String?,
            minOriginalPrice: String?,
            maxOriginalPrice: String?
        ): Observable<BaseResult<HomeGoodsResponse>>

        /**
         * catLevel is a non-null Int here, while GoodsCategoriesContract takes Int?.
         */
        fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>>
        fun getExclusiveEvent(activityId: String?): Observable<BaseResult<GoodsExclusiveEventResponse>>
        fun getExclusiveEventGroup(activityId: String?): Observable<BaseResult<GoodsExclusiveEventGroupEntity>>
    }

    interface Presenter : IPresenter<View> {
        /**
         * loadMore is the only parameter with no model counterpart; it matches the loadMore
         * argument of getGoodsSuccess and getGoodsFailed.
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            activityId: String?,
            type: Int?,
            categoryId: String?,
            minOriginalPrice: String?,
            maxOriginalPrice: String?,
            loadMore: Boolean
        )

        fun getGoodsCategories(catLevel: Int)
        fun getExclusiveEvent(activityId: String?)
        fun getExclusiveEventGroup(activityId: String?)
    }
}

/*
 * Defines the search results screen's contract for paged goods searches. The presenter takes the
 * same query fields as the model plus a loadMore flag. The model never sees the flag. The
 * presenter hands it back to the view with either outcome, so the view can tell a first page from
 * an appended one.
 */
package com.alvolor.mall.ui.search.mvp.contract

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/**
 * 描述　: 搜索结果页
 */
interface SearchResultContract {
    interface Model : IModel {
        /**
         * The origin and both price bounds are nullable, and the price bounds are strings, so any
         * of them can be left unset and are passed on as they are.
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            origin: Int?,
            keyWord: String,
            type: Int,
            minOriginalPrice: String?,
            maxOriginalPrice: String?,
        ): Observable<BaseResult<HomeGoodsResponse>>
    }

    interface View : IView {
        /**
         * loadMore defaults to false so a caller can omit it for a first page, but the presenter
         * always passes it explicitly.
         */
        fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean = false)
        fun getGoodsFailed(loadMore: Boolean = false)
    }

    interface Presenter : IPresenter<View> {
        /**
         * loadMore only tags the reply for the view and is not part of the request.
         */
        fun getGoodsData(
            page: Int,
            limit: Int,
            origin: Int?,
            keyWord: String,
            type: Int,
            minOriginalPrice: String?,
            maxOriginalPrice: String?,
            loadMore: Boolean,
        )
    }
}

/*
 * Defines the search home screen's contract around one request, hot search terms filtered by an
 * origin code, with a success and a failure callback on the view.
 */
package com.alvolor.mall.ui.search.mvp.contract

import com.alvolor.mall.bean.search.SearchHotResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/**
 * 描述　: 搜索首页
 */
interface SearchHomeContract {
    interface Model : IModel {
        fun getHotSearch(origin: Int): Observable<BaseResult<SearchHotResponse>>
    }

    interface View : IView {
        /**
         * The list is nullable because the presenter forwards the response data unchanged, so a
         * successful call may still carry no terms.
         */
        fun getHotSearchSuccess(data: List<String>?)
        fun getHotSearchFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getHotSearch(origin: Int)
    }
}

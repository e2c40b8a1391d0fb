/*
 * Defines the search entry screen's model, view and presenter roles. The presenter asks the model
 * for two network observables: handpicked goods, and hints for a typed keyword. It passes each
 * outcome to the view as a list on success or as a failure call that carries no details.
 */
package com.alvolor.mall.ui.search.mvp.contract

import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.bean.search.SearchHintItemResponse
import com.alvolor.mall.bean.search.SearchHintResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/**
 * 描述　: 搜索入口
 */
interface SearchContract {
    interface Model : IModel {
        fun getHandpick(): Observable<BaseResult<HomeHandpickResponse>>
        fun getHint(hint: String): Observable<BaseResult<SearchHintResponse>>
    }

    interface View : IView {
        fun getHandpickSuccess(data: List<HomeHandpickResponseItem>)
        fun getHandpickFailed()
        /**
         * Receives the hint items from one getHint request, so the view should show only the
         * newest result.
         */
        fun getHintSuccess(data: List<SearchHintItemResponse>)
        fun getHintFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getHandpick()
        fun getHint(hint: String)
    }
}

/*
 * Backs the search entry screen with two shared Retrofit service calls and returns their
 * observables unsubscribed. Filtering, threading and errors are handled by whoever subscribes.
 */
package com.alvolor.mall.ui.search.mvp.model

import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.search.SearchHintResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.search.mvp.contract.SearchContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/**
 * 描述　: 搜索入口
 */
class SearchModel : BaseModel(), SearchContract.Model {
    override fun getHandpick(): Observable<BaseResult<HomeHandpickResponse>> {
        // The argument is always null, so every call here asks the service for the same handpick
        // data.
        return RetrofitHelper.service.getHomeHandpick(null)
    }

    override fun getHint(hint: String): Observable<BaseResult<SearchHintResponse>> {
        // The hint is forwarded untouched, with no trimming or empty check, so an empty string
        // still reaches the service.
        return RetrofitHelper.service.getSearchHint(hint)
    }

}

/*
 * Supplies hot search terms to the search home presenter by returning the shared Retrofit
 * service's observable as it is. Nothing subscribes here; the presenter's request call does that.
 */
package com.alvolor.mall.ui.search.mvp.model

import com.alvolor.mall.bean.search.SearchHotResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.search.mvp.contract.SearchHomeContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/**
 * 描述　: 搜索首页
 */
class SearchHomeModel : BaseModel(), SearchHomeContract.Model {
    /**
     * Origin goes straight to the hot-search endpoint.
     */
    override fun getHotSearch(origin: Int): Observable<BaseResult<SearchHotResponse>> {
        return RetrofitHelper.service.getHotSearch(origin)
    }
}

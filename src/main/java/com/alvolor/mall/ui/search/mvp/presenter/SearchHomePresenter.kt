/*
 * Runs the hot-search request for the search home view. It gets the observable from the model and
 * subscribes through the shared request extension. It then sends the response data, or a failure,
 * to whatever view is attached when the reply arrives.
 */
package com.alvolor.mall.ui.search.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.search.mvp.contract.SearchHomeContract
import com.alvolor.mall.ui.search.mvp.model.SearchHomeModel
import com.alvolor.mylibrary.mvp.BasePresenter

/**
 * 描述　: 搜索首页
 */
class SearchHomePresenter : BasePresenter<SearchHomeContract.Model, SearchHomeContract.View>(),
    SearchHomeContract.Presenter {
    override fun createModel(): SearchHomeContract.Model? {
        return SearchHomeModel()
    }

    override fun getHotSearch(origin: Int) {
        // If mModel is null, no request is made and neither view callback fires.
        mModel?.getHotSearch(origin)?.let {
            it.request(mModel, mView, false, { result ->
                result?.let { response ->
                    mView?.getHotSearchSuccess(response.data)
                }
            }, {
                // A reply that comes after the view is gone is dropped by the null-safe call.
                mView?.getHotSearchFailed()
            })
        }
    }

}

/*
 * Runs paged goods searches for the results view. The query fields go to the model unchanged.
 * loadMore is held in the callback closures and passed back with the outcome, so the view can
 * replace its list for a first page or append to it, for example page 1 with loadMore false versus
 * page 2 with loadMore true.
 */
package com.alvolor.mall.ui.search.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.search.mvp.contract.SearchResultContract
import com.alvolor.mall.ui.search.mvp.model.SearchResultModel
import com.alvolor.mylibrary.mvp.BasePresenter

/**
 * 描述　: 搜索结果页
 */
class SearchResultPresenter : BasePresenter<SearchResultContract.Model, SearchResultContract.View>(),
    SearchResultContract.Presenter {
    override fun createModel(): SearchResultContract.Model? {
        return SearchResultModel()
    }

    override fun getGoodsData(
        page: Int,
        limit: Int,
        origin: Int?,
        keyWord: String,
        type: Int,
        minOriginalPrice: String?,
        maxOriginalPrice: String?,
        loadMore: Boolean
    ) {
        // When mModel is null, the call does nothing and the view hears no outcome for this page.
        mModel?.getGoodsData(
            page,
            limit,
            origin,
            keyWord,
            type,
            minOriginalPrice,
            maxOriginalPrice
        )?.let { observable ->
            observable.request(mModel, mView, false, { result ->
                result?.let {
                    // When the result is null, the success callback is skipped and the failure
                    // callback is not called either.
                    mView?.getGoodsSuccess(result.data, loadMore)
                }
            }, {
                // Echoing loadMore lets the view undo only a load-more attempt, for example by
                // restoring paging, without clearing results it already shows.
                mView?.getGoodsFailed(loadMore)
            })
        }
    }
}

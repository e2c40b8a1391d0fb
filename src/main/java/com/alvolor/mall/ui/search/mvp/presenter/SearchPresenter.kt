/*
 * Runs the search entry screen's two independent requests, handpicked goods and keyword hints.
 * Each one follows the same path: model observable, then the shared request extension, then a
 * success or failure view callback. The two requests share no state, so they can be issued in any
 * order.
 */
package com.alvolor.mall.ui.search.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.search.mvp.contract.SearchContract
import com.alvolor.mall.ui.search.mvp.model.SearchModel
import com.alvolor.mylibrary.mvp.BasePresenter

/**
 * 描述　: 搜索入口
 */
class SearchPresenter : BasePresenter<SearchContract.Model, SearchContract.View>(),
    SearchContract.Presenter {
    override fun createModel(): SearchContract.Model? {
        return SearchModel()
    }

    override fun getHandpick() {
        // No request is made while mModel is null.
        mModel?.getHandpick()?.let { observable ->
            observable.request(mModel, mView, false, { result ->
                result?.let {
                    // A null result skips both callbacks, so the view gets neither success nor
                    // failure.
                    mView?.getHandpickSuccess(result.data)
                }
            }, {
                mView?.getHandpickFailed()
            })
        }
    }

    override fun getHint(hint: String) {
        // Each keystroke-driven call starts its own request, and nothing cancels an earlier one
        // here, so replies may arrive out of order.
        mModel?.getHint(hint)?.let { observable ->
            observable.request(mModel, mView, false, { result ->
                result?.let {
                    mView?.getHintSuccess(result.data)
                }
            }, {
                mView?.getHintFailed()
            })
        }
    }

}

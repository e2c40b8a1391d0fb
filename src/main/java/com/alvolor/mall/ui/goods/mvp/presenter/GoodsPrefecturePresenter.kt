/*
 * Loads category lists and paged goods for a prefecture screen through the same request extension.
 * Each method builds a request on the nullable model, and its callbacks forward the response data
 * or a failure to the view. The two methods share only the inherited mModel and mView and may be
 * called in any order.
 */
package com.alvolor.mall.ui.goods.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.goods.mvp.contact.GoodsPrefectureContract
import com.alvolor.mall.ui.goods.mvp.model.GoodsPrefectureModel
import com.alvolor.mylibrary.mvp.BasePresenter

class GoodsPrefecturePresenter : BasePresenter<GoodsPrefectureContract.Model, GoodsPrefectureContract.View>(),
        GoodsPrefectureContract.Presenter{

    override fun createModel(): GoodsPrefectureContract.Model? {
        return GoodsPrefectureModel()
    }

    override fun getGoodsCategories(catLevel: Int) {
        mModel?.getGoodsCategories(catLevel)?.let {
            // Unlike getGoodsData, this request passes isShowLoading = true.
            it.request(
                mModel, mView,
                isShowLoading = true,
                { result ->
                    result?.also {
                        mView?.getGoodsCategoriesSuccess(it.data)
                    }
                },
                { mView?.getGoodsCategoriesFailed() }
            )
        }
    }

    override fun getGoodsData(
        page: Int,
        categoryId: String?,
        origin: Int?,
        limit: Int,
        keyWord: Int?,
        minOriginalPrice: String?,
        maxOriginalPrice: String?,
        loadMore: Boolean
    ) {
        // The model takes these arguments by position; categoryId and both prices are String?, and
        // origin and keyWord are both Int?, so a swapped pair still compiles.
        mModel?.getGoodsData(page, categoryId, origin, limit, keyWord, minOriginalPrice, maxOriginalPrice)?.let {
            it.request(
                mModel, mView,
                isShowLoading = false,
                { result ->
                    result?.also {
                        // A null result skips this call, and loadMore is passed through unchanged
                        // on both paths.
                        mView?.getGoodsSuccess(it.data, loadMore)
                    }
                },
                { mView?.getGoodsFailed(loadMore) }
            )
        }
    }
}

/*
 * Fetches one page of goods for a category, with optional price bounds, and forwards the outcome
 * to the view. The loadMore flag is never sent to the model. It is only carried into both view
 * callbacks, so the view receives it with success and with failure alike.
 */
package com.alvolor.mall.ui.goods.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoryDetailsContract
import com.alvolor.mall.ui.goods.mvp.model.GoodsCategoryDetailsModel
import com.alvolor.mylibrary.mvp.BasePresenter

class GoodsCategoryDetailsPresenter :
    BasePresenter<GoodsCategoryDetailsContract.Model, GoodsCategoryDetailsContract.View>(),
    GoodsCategoryDetailsContract.Presenter {
    override fun createModel(): GoodsCategoryDetailsContract.Model? {
        return GoodsCategoryDetailsModel()
    }

    override fun getGoodsData(
        page: Int,
        limit: Int,
        type: Int,
        categoryId: String,
        minOriginalPrice: String?,
        maxOriginalPrice: String?,
        loadMore: Boolean
    ) {
        // page, limit, type and categoryId reach the model unchanged, and null price bounds pass
        // through as null.
        mModel?.getGoodsData(page, limit, type, categoryId, minOriginalPrice, maxOriginalPrice)
            ?.request(mModel, mView, false, { result ->
                result?.apply {
                    mView?.getGoodsSuccess(data, loadMore)
                }
            }, {
                mView?.getGoodsFailed(loadMore)
            })
    }
}

/*
 * Loads goods categories for a view. Each method asks the model from createModel for a call and
 * runs it through the request extension, which routes the outcome to a success or failure lambda
 * that calls back the view. The top-level call passes true as the request flag, while the
 * child-category call passes false.
 */
package com.alvolor.mall.ui.goods.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoriesContract
import com.alvolor.mall.ui.goods.mvp.model.GoodsCategoriesModel
import com.alvolor.mylibrary.mvp.BasePresenter

class GoodsCategoriesPresenter :
    BasePresenter<GoodsCategoriesContract.Model, GoodsCategoriesContract.View>(),
    GoodsCategoriesContract.Presenter {
    /**
     * Supplies the model used as mModel; whenever mModel is null, the fetch methods below do
     * nothing and the view gets no callback.
     */
    override fun createModel(): GoodsCategoriesContract.Model? {
        return GoodsCategoriesModel()
    }

    override fun getGoodsCategories(catLevel: Int?) {
        // The view hears of success only for a non-null result, which hands over its data; a null
        // result ends with no callback.
        mModel?.getGoodsCategories(catLevel)?.request(mModel, mView, true, { result ->
            result?.apply {
                mView?.getGoodsCategoriesSuccess(data)
            }
        }, {
            mView?.getGoodsCategoriesFailed()
        })
    }

    override fun getGoodsCategoriesChild(parentCid: String?) {
        mModel?.getGoodsCategoriesChild(parentCid)?.request(mModel, mView, false, { result ->
            result?.apply {
                mView?.getCategoriesChildSuccess(data)
            }
        }, {
            mView?.getCategoriseChildFailed()
        })
    }
}

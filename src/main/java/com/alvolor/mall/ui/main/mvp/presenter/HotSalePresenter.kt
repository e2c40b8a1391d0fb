/*
 * Fetches goods categories at a given level from HotSaleModel and hands the response's data, or a
 * failure notice, to the view.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HotSaleContract
import com.alvolor.mall.ui.main.mvp.model.HotSaleModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HotSalePresenter : BasePresenter<HotSaleContract.Model, HotSaleContract.View>(),
    HotSaleContract.Presenter {

    override fun createModel(): HotSaleContract.Model? {
        return HotSaleModel()
    }

    override fun getGoodsCategories(catLevel: Int) {
        // Passes true to request, as HomePresenter.getGoodsCategories does for the same
        // category list.
        mModel?.getGoodsCategories(catLevel)?.request(mModel, mView, true, {
            // A null response notifies neither callback of the view.
            it?.let {
                mView?.getGoodsCategoriesSuccess(it.data)
            }
        }, {
            // Failure reaches the view without the error argument being inspected.
            mView?.getGoodsCategoriesFailed()
        })
    }
}

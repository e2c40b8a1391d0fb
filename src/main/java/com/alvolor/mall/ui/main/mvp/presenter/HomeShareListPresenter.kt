/*
 * Forwards share-list requests to HomeShareListModel and passes results back to the view through
 * the request extension. When mModel is null the safe-call chain stops, so neither callback runs
 * and the view hears nothing.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HomeShareListContract
import com.alvolor.mall.ui.main.mvp.model.HomeShareListModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HomeShareListPresenter :
    BasePresenter<HomeShareListContract.Model, HomeShareListContract.View>(),
    HomeShareListContract.Presenter {

    override fun createModel(): HomeShareListContract.Model? {
        return HomeShareListModel()
    }

    override fun toPromotion(shareTagName: String?, page: Int) {
        mModel?.toPromotion(shareTagName, page)
            ?.request(mModel, mView, true, {
                // A null response is dropped without notifying the view.
                it?.let { mView?.toPromotionSuccess(it.data) }
            }, {
                mView?.toPromotionFailed()
            })
    }

    override fun getShareData(spuId: String?, type: String) {
        mModel?.getShareData(spuId, type)
            ?.request(mModel, mView, false, {
                it?.let { mView?.getShareDataSuccess(it.data) }
            }, {
                // Unlike the failure path of toPromotion, the view is told only when the error
                // argument is non-null.
                it?.let { mView?.getShareDataFailed() }
            })
    }
}

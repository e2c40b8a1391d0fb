/*
 * Loads goods pages from HotSaleListModel and relays them to the view through the request
 * extension.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HotSaleListContract
import com.alvolor.mall.ui.main.mvp.model.HotSaleListModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HotSaleListPresenter : BasePresenter<HotSaleListContract.Model, HotSaleListContract.View>(),
    HotSaleListContract.Presenter {

    override fun createModel(): HotSaleListContract.Model? {
        return HotSaleListModel()
    }

    /**
     * loadMore never reaches the model; it is only handed back to the view with either outcome, so
     * the view gets the same flag it passed.
     */
    override fun getGoodsData(page: Int, categoryId: String?, limit: Int, loadMore: Boolean) {
        mModel?.getGoodsData(page, categoryId, limit)?.request(mModel, mView, false, {
            it?.let {
                mView?.getGoodsSuccess(it.data, loadMore)
            }
        }, {
            mView?.getGoodsFailed(loadMore)
        })
    }
}

/*
 * Requests one page of growth records through the model and reports back to the view, passing the
 * response's data to growthListSuccess or calling growthListFailed.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.GrowthListContract
import com.alvolor.mall.ui.share.model.GrowthListModel
import com.alvolor.mylibrary.mvp.BasePresenter

class GrowthListPresenter : BasePresenter<GrowthListContract.Model, GrowthListContract.View>(), GrowthListContract.Presenter {
    override fun createModel(): GrowthListContract.Model? {
        return GrowthListModel()
    }

    override fun growthList(page: Int) {
        // If mModel is null or the model returns no request, nothing happens and the view gets
        // neither callback.
        mModel?.let { model ->
            model.growthList(page)?.let {
                it.request(mModel, mView, false, {
                    if (it != null) {
                        mView?.growthListSuccess(it.data)
                    }
                }, {
                    mView?.growthListFailed()
                })
            }
        }
    }

}

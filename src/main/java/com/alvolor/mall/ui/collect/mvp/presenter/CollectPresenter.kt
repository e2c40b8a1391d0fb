/*
 * Drives the collect list screen. Both request methods ask the model for an Observable and pass it
 * to request, along with the model, the view and callbacks that forward the outcome to ViewMain.
 */
package com.alvolor.mall.ui.collect.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.collect.mvp.contact.CollectContract
import com.alvolor.mall.ui.collect.mvp.model.CollectModel
import com.alvolor.mylibrary.mvp.BasePresenter

import org.json.JSONArray

class CollectPresenter : BasePresenter<CollectContract.ModelMain, CollectContract.ViewMain>(), CollectContract.PresenterMain {

    override fun createModel(): CollectContract.ModelMain? {
        return CollectModel()
    }

    override fun getCollectList(page: Int, limit: Int, loadMore: Boolean) {
        // If mModel is null, no request is made and the view hears nothing.
        mModel?.getCollectList(page, limit)?.request(
            mModel,
            mView,
            false,
            {
                if (it != null) {
                    mView?.getCollectListSuccess(it.data, loadMore)
                }
            },
            {
                // Only loadMore is forwarded, so the view learns which kind of load failed but not
                // why.
                if (it != null) {
                    mView?.getCollectListFailed(loadMore)
                }
            })
    }

    override fun cancelCollected(goodsId: JSONArray) {
        mModel?.cancelCollected(goodsId)?.request(
            mModel,
            mView,
            true,
            {
                if (it != null) {
                    mView?.getCancelCollectedSuccess(it.msg)
                }
            },
            {
                if (it != null) {
                    mView?.getCancelCollectedFailed(it.msg)
                }
            })
    }
}

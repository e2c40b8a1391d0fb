/*
 * Runs two independent model requests, querySeckillTimeList and getHomeHandpick, each passing
 * false to request and routing its result to its own success or failure method on the view.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.SeckillContract
import com.alvolor.mall.ui.share.model.SeckillModel
import com.alvolor.mylibrary.mvp.BasePresenter

class SeckilPresenter : BasePresenter<SeckillContract.Model, SeckillContract.View>(),
        SeckillContract.Presenter {

    override fun createModel(): SeckillContract.Model? {
        return SeckillModel()
    }

    override fun querySeckillTimeList() {
        mModel?.let { model ->
            model.querySeckillTimeList()?.let {
                it.request(mModel, mView, false, {
                    // A null result is ignored here: neither the success method nor the failure
                    // method is called.
                    if (it != null) {
                        mView?.querySeckillTimeListSuccess(it.data)
                    }
                }, {
                    mView?.querySeckillTimeListFailed()
                })
            }
        }
    }

    override fun getHomeHandpick() {
        // Shares no state with querySeckillTimeList beyond mModel and mView, so the two can be
        // called in either order.
        mModel?.let { model ->
            model.getHomeHandpick()?.let {
                it.request(mModel, mView, false, {
                    if (it != null) {
                        mView?.getHomeHandpickSuccess(it.data)
                    }
                }, {
                    mView?.getHomeHandpickFailed()
                })
            }
        }
    }
}

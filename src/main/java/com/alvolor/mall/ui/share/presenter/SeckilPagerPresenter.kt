/*
 * Requests one page for a given origin and seckillId from the model, delivering the response's
 * data to querySeckillPageSuccess or calling querySeckillPageFailed.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.SeckillPagerContract
import com.alvolor.mall.ui.share.model.SeckillPagerModel
import com.alvolor.mylibrary.mvp.BasePresenter

class SeckilPagerPresenter : BasePresenter<SeckillPagerContract.Model, SeckillPagerContract.View>(),
        SeckillPagerContract.Presenter {

    override fun createModel(): SeckillPagerContract.Model? {
        return SeckillPagerModel()
    }

    override fun querySeckillPage(origin: Int, seckillId: Int, page: Int) {
        // All three arguments go to the model unchanged; if mModel is null or the model yields no
        // request, the view gets no callback.
        mModel?.let { model ->
            model.querySeckillPage(origin, seckillId, page)?.let {
                it.request(mModel, mView, false, {
                    if (it != null) {
                        mView?.querySeckillPageSuccess(it.data)
                    }
                }, {
                    mView?.querySeckillPageFailed()
                })
            }
        }
    }

}

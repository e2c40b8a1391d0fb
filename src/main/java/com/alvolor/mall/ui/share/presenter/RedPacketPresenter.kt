/*
 * Loads one page of red-packet entries for the integer keyWord and passes the response data to the
 * view, or signals failure.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.RedPacketContract
import com.alvolor.mall.ui.share.model.RedPacketModel
import com.alvolor.mylibrary.mvp.BasePresenter

class RedPacketPresenter : BasePresenter<RedPacketContract.Model, RedPacketContract.View>(),
        RedPacketContract.Presenter {
    override fun createModel(): RedPacketContract.Model? {
        return RedPacketModel()
    }

    override fun redPacketList(keyWord: Int, page: Int) {
        mModel?.let { model ->
            model.redPacketList(keyWord, page)?.let {
                // Passes true as the flag argument to request, where most presenters here pass
                // false; a null result still skips redPacketListSuccess.
                it.request(mModel, mView, true, {
                    if (it != null) {
                        mView?.redPacketListSuccess(it.data)
                    }
                }, {
                    mView?.redPacketListFailed()
                })
            }
        }
    }
}

/*
 * Forwards category and newcomer red-packet requests from the view to a HomeModel and reports each
 * outcome through the view's matching success or failure method. A null response, or a null mModel
 * or mView, leaves the view uncalled.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HomeContract
import com.alvolor.mall.ui.main.mvp.model.HomeModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HomePresenter : BasePresenter<HomeContract.Model, HomeContract.View>(), HomeContract.Presenter {

    override fun createModel(): HomeContract.Model? {
        return HomeModel()
    }

    override fun getGoodsCategories(catLevel: Int) {
        // Passes true as request's third argument, as receiveRedPacket does, while
        // getNewcomerRedPacket passes false.
        mModel?.getGoodsCategories(catLevel)?.request(mModel, mView, true, {
            // A null result is dropped without calling either view method.
            if (it != null) {
                mView?.getGoodsCategoriesSuccess(it.data)
            }
        }, {
            mView?.getGoodsCategoriesFailed()
        })
    }

    override fun getNewcomerRedPacket(redPacketType: Int) {
        mModel?.getNewcomerRedPacket(redPacketType)?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getNewcomerRedPacketSuccess(it.data)
            }
        }, {
            mView?.getNewcomerRedPacketFailed()
        })
    }

    override fun receiveRedPacket(redPacketType: Int) {
        mModel?.receiveRedPacket(redPacketType)?.request(mModel, mView, true, {
            if (it != null) {
                mView?.receiveRedPacketSuccess(it.data)
            }
        }, {
            mView?.receiveRedPacketFailed()
        })
    }
}

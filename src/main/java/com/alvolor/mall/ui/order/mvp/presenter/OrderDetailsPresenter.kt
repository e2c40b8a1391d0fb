/*
 * Connects the order-details view to OrderDetailsModel, which the base presenter obtains through
 * createModel. Each method builds the model's Observable and hands it to the request extension
 * together with mModel, mView, a boolean flag and two lambdas: the first forwards result.data to
 * the view, the second reports failure. If mModel is null, no request starts and the view gets no
 * callback.
 */
package com.alvolor.mall.ui.order.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.order.mvp.contract.OrderDetailsContract
import com.alvolor.mall.ui.order.mvp.model.OrderDetailsModel
import com.alvolor.mylibrary.mvp.BasePresenter

class OrderDetailsPresenter :
    BasePresenter<OrderDetailsContract.Model, OrderDetailsContract.View>(),
    OrderDetailsContract.Presenter {

    override fun createModel(): OrderDetailsContract.Model? {
        return OrderDetailsModel()
    }

    override fun requestOrderDetails(orderNo: String) {
        // Passes true as the flag, while getShareData passes false. The success callback fires
        // only for a non-null result.
        mModel?.requestOrderDetails(orderNo)?.request(mModel, mView, true, {
            it?.let { result ->
                mView?.requestOrderDetailsSuccess(result.data)
            }
        }, {
            mView?.requestOrderDetailsFailed()
        })
    }

    override fun getShareData(spuId: String?, type: String) {
        // Unlike requestOrderDetails, the failure lambda here calls the view only when its
        // argument is non-null, so a null error produces no callback.
        mModel?.getShareData(spuId, type)?.request(mModel, mView, false, {
            it?.let { result ->
                mView?.getShareDataSuccess(result.data)
            }
        }, {
            it?.let {
                mView?.getShareDataFailed()
            }
        })
    }

}

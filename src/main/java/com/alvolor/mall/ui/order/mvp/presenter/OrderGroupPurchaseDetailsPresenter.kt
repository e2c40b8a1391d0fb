/*
 * Requests one group-purchase details record through OrderGroupPurchaseDetailsModel and routes the
 * result to the view. The request extension receives mModel, mView, the flag true, and two lambdas
 * for success and failure.
 */
package com.alvolor.mall.ui.order.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseDetailsContract
import com.alvolor.mall.ui.order.mvp.model.OrderGroupPurchaseDetailsModel
import com.alvolor.mylibrary.mvp.BasePresenter

class OrderGroupPurchaseDetailsPresenter :
    BasePresenter<OrderGroupPurchaseDetailsContract.Model, OrderGroupPurchaseDetailsContract.View>(),
    OrderGroupPurchaseDetailsContract.Presenter {

    override fun createModel(): OrderGroupPurchaseDetailsContract.Model? {
        return OrderGroupPurchaseDetailsModel()
    }

    override fun requestOrder(memberMainGroupId: Int, spuId: Int) {

        // When mModel is null, the safe calls skip the whole request, so neither view callback
        // runs. A null result in the success lambda is also silently dropped. The data passed on
        // may itself be null, which the view's nullable parameter allows.
        mModel?.requestOrder(memberMainGroupId, spuId)?.request(mModel, mView, true, {
            it?.let { result ->
                mView?.requestOrderDetailsSuccess(result.data)
            }
        }, {
            mView?.requestOrderFailed()
        })
    }

}

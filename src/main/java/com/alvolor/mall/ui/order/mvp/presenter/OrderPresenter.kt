/*
 * Fetches a page of orders through OrderModel and hands the result to the view. loadMore is not
 * sent to the model; it is passed back unchanged on both success and failure.
 */
package com.alvolor.mall.ui.order.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.order.mvp.contract.OrderContract
import com.alvolor.mall.ui.order.mvp.model.OrderModel
import com.alvolor.mylibrary.mvp.BasePresenter

class OrderPresenter :
    BasePresenter<OrderContract.Model, OrderContract.View>(), OrderContract.Presenter {

    override fun createModel(): OrderContract.Model? {
        return OrderModel()
    }

    override fun requestOrder(
        page: Int,
        limit: Int,
        cashBackStatus: Int,
        orderType: Int?,
        shareStatus: Int?,
        loadMore: Boolean
    ) {
        // If there is no model, or the model returns null, no request is made and neither view
        // callback is invoked.
        mModel?.requestOrder(page, limit, cashBackStatus, orderType, shareStatus)?.let {
            it.request(
                mModel, mView, false,
                { result ->
                    result?.let { mView?.requestOrderSuccess(it.data, loadMore) }
                },
                {
                    mView?.requestOrderFailed(loadMore)
                }
            )
        }
    }
}

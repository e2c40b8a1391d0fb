/*
 * Loads pages of group-purchase orders through OrderGroupPurchaseModel. The request extension gets
 * the flag false, and both of its lambdas pass the caller's loadMore flag back to the view.
 */
package com.alvolor.mall.ui.order.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseContract
import com.alvolor.mall.ui.order.mvp.model.OrderGroupPurchaseModel
import com.alvolor.mylibrary.mvp.BasePresenter

class OrderGroupPurchasePresenter :
    BasePresenter<OrderGroupPurchaseContract.Model, OrderGroupPurchaseContract.View>(),
    OrderGroupPurchaseContract.Presenter {

    override fun createModel(): OrderGroupPurchaseContract.Model? {
        return OrderGroupPurchaseModel()
    }

    override fun requestOrder(page: Int, limit: Int, groupLead: Int, loadMore: Boolean) {

        // loadMore is captured by both lambdas instead of being sent to the model. For example,
        // requestOrder(2, 10, 1, true) requests page 2 and reports either result with true.
        mModel?.requestOrder(page, limit, groupLead)?.request(mModel, mView, false, {
            it?.let { result ->
                mView?.requestOrderSuccess(result.data, loadMore)
            }
        }, {
            mView?.requestOrderFailed(loadMore)
        })
    }
}

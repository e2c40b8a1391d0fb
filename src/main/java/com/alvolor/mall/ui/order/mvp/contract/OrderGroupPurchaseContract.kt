/*
 * Defines the paged group-purchase order contract: page, limit and a groupLead filter go to the
 * model. The presenter's extra loadMore flag is not sent to the model and is only handed back to
 * the view's success or failure callback.
 */
package com.alvolor.mall.ui.order.mvp.contract

import com.alvolor.mall.bean.order.OrderGroupPurchaseResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface OrderGroupPurchaseContract {

    interface Model : IModel {
        fun requestOrder(
            page: Int,
            limit: Int,
            groupLead: Int
        ): Observable<BaseResult<OrderGroupPurchaseResponse>>
    }

    interface View : IView {
        fun requestOrderSuccess(data: OrderGroupPurchaseResponse, loadMore: Boolean)
        fun requestOrderFailed(loadMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun requestOrder(page: Int, limit: Int, groupLead: Int, loadMore: Boolean = false)
    }
}

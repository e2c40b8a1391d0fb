/*
 * Defines the paged order-list contract: the presenter takes page, limit, a cash-back status and
 * two optional filters, and passes the first five to the model's observable request. The view
 * callbacks receive the caller's loadMore flag unchanged.
 */
package com.alvolor.mall.ui.order.mvp.contract

import com.alvolor.mall.bean.order.OrderResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface OrderContract {

    interface Model : IModel {
        fun requestOrder(
            page: Int,
            limit: Int,
            cashBackStatus: Int,
            orderType: Int?,
            shareStatus: Int?
        ): Observable<BaseResult<OrderResponse>>
    }

    interface View : IView {
        fun requestOrderSuccess(data: OrderResponse, loadMore: Boolean)
        fun requestOrderFailed(loadMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * loadMore has a default of false, so callers that leave it out are reported to the view
         * with false in both success and failure.
         */
        fun requestOrder(
            page: Int,
            limit: Int,
            cashBackStatus: Int,
            orderType: Int?,
            shareStatus: Int?,
            loadMore: Boolean = false
        )
    }
}

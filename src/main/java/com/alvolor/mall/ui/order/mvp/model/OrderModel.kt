/*
 * Fetches one page of orders from the service's getReturnCashOrder endpoint, forwarding all five
 * arguments, including the two nullable filters, unchanged. The Observable is returned
 * unsubscribed, so the presenter's subscription starts the request.
 */
package com.alvolor.mall.ui.order.mvp.model

import com.alvolor.mall.bean.order.OrderResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.order.mvp.contract.OrderContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class OrderModel : BaseModel(),
    OrderContract.Model {

    override fun requestOrder(
        page: Int,
        limit: Int,
        cashBackStatus: Int,
        orderType: Int?,
        shareStatus: Int?
    ): Observable<BaseResult<OrderResponse>> {
        return RetrofitHelper.service
            .getReturnCashOrder(page, limit, cashBackStatus, orderType, shareStatus)
    }
}

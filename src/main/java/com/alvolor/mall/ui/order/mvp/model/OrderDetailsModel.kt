/*
 * Fetches order data through the shared RetrofitHelper service. Each method returns the service's
 * Observable without subscribing to it, so nothing runs until a presenter subscribes.
 */
package com.alvolor.mall.ui.order.mvp.model

import com.alvolor.mall.bean.order.OrderDetailsResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.order.mvp.contract.OrderDetailsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class OrderDetailsModel : BaseModel(),
    OrderDetailsContract.Model {

    override fun requestOrderDetails(orderNo: String): Observable<BaseResult<OrderDetailsResponse>> {
        return RetrofitHelper.service
            .getOrderDetails(orderNo)
    }

    override fun getShareData(
        spuId: String?,
        type: String
    ): Observable<BaseResult<ShareWeChatResponse>> {
        // The third argument is fixed at 0 in this model, so callers cannot choose it.
        return RetrofitHelper.service.getShareContent(spuId, type, 0)
    }
}

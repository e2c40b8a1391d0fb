/*
 * Fetches group-purchase details for a memberMainGroupId and spuId pair by calling the shared
 * RetrofitHelper service. It returns the Observable without subscribing to it, so the request runs
 * only once a presenter subscribes.
 */
package com.alvolor.mall.ui.order.mvp.model

import com.alvolor.mall.bean.order.OrderGroupPurchaseDetailsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseDetailsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class OrderGroupPurchaseDetailsModel : BaseModel(),
    OrderGroupPurchaseDetailsContract.Model {

    override fun requestOrder(
        memberMainGroupId: Int,
        spuId: Int
    ): Observable<BaseResult<OrderGroupPurchaseDetailsResponse>> {
        return RetrofitHelper.service
            .getGroupPurchaseDetails(memberMainGroupId, spuId)
    }
}

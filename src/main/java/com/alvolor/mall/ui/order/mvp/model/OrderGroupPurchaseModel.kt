/*
 * Fetches one page of group-purchase orders from the shared RetrofitHelper service, passing page,
 * limit and groupLead straight through. The Observable is returned unsubscribed, so the caller
 * decides when the request runs.
 */
package com.alvolor.mall.ui.order.mvp.model

import com.alvolor.mall.bean.order.OrderGroupPurchaseResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class OrderGroupPurchaseModel : BaseModel(), OrderGroupPurchaseContract.Model {

    override fun requestOrder(
        page: Int,
        limit: Int,
        groupLead: Int
    ): Observable<BaseResult<OrderGroupPurchaseResponse>> {
        return RetrofitHelper.service
            .getGroupPurchaseOrder(page, limit, groupLead)
    }
}

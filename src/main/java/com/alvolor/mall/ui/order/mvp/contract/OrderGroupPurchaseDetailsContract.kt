package com.alvolor.mall.ui.order.mvp.contract

import com.alvolor.mall.bean.order.OrderGroupPurchaseDetailsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/**
 * Declared as a class, but it has no members of its own and only groups the nested model, view and
 * presenter interfaces. One request, keyed by memberMainGroupId and spuId, feeds one success and
 * one failure callback.
 */
class OrderGroupPurchaseDetailsContract {

    interface Model : IModel {
        fun requestOrder(memberMainGroupId: Int, spuId: Int): Observable<BaseResult<OrderGroupPurchaseDetailsResponse>>
    }

    interface View : IView {
        /**
         * The response here is nullable, so implementations have to handle a null payload.
         */
        fun requestOrderDetailsSuccess(data: OrderGroupPurchaseDetailsResponse?)
        fun requestOrderFailed()
    }

    interface Presenter : IPresenter<View> {
        fun requestOrder(memberMainGroupId: Int, spuId: Int)
    }
}

/*
 * Declares the roles for paging through orders filtered by cash-back status and order type,
 * returned as OrderResponse. Both View callbacks take the same loadMore flag that the presenter
 * accepts, and that flag defaults to false.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.order.OrderResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalIntegrationContract {
    interface Model : IModel {
        fun requestOrder(page: Int, limit: Int, cashBackStatus: Int, orderType: Int): Observable<BaseResult<OrderResponse>>
    }

    interface View : IView {
        fun requestDataSuccess(data: OrderResponse, loadMore: Boolean)
        fun requestDataFailed(loadMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun requestOrder(page: Int, limit: Int, cashBackStatus: Int, orderType: Int, loadMore: Boolean = false)
    }
}

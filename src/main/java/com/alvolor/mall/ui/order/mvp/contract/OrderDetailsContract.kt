/*
 * Defines two separate request paths for one order: details fetched by order number, and share
 * content fetched by spuId and type. Each path has its own success and failure callback on the
 * view, and the presenter's methods mirror the model's signatures.
 */
package com.alvolor.mall.ui.order.mvp.contract

import com.alvolor.mall.bean.order.OrderDetailsResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface OrderDetailsContract {

    interface Model : IModel {
        fun requestOrderDetails(orderNo: String): Observable<BaseResult<OrderDetailsResponse>>
        /**
         * spuId may be null and is passed through to the model as is, while type is required.
         */
        fun getShareData(spuId: String?, type: String): Observable<BaseResult<ShareWeChatResponse>>
    }

    interface View : IView {
        fun requestOrderDetailsSuccess(detailsResponse: OrderDetailsResponse)
        fun requestOrderDetailsFailed()
        fun getShareDataSuccess(data: ShareWeChatResponse)
        fun getShareDataFailed()
    }

    interface Presenter : IPresenter<View> {
        fun requestOrderDetails(orderNo: String)
        fun getShareData(spuId: String?, type: String)
    }
}

/*
 * Model for zero-purchase goods: a paged list, a buy-number lookup and a count check. Each is
 * delegated to a RetrofitHelper.service method and returned unchanged.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.ZeroPurchaseContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class ZeroPurchaseModel : BaseModel(), ZeroPurchaseContract.Model {
    override fun getZeroPurchase(page: Int?): Observable<BaseResult<HomeGoodsResponse>> {
        // The contract's getZeroPurchase maps to getZeroPurchaseList. page may be null.
        return RetrofitHelper.service.getZeroPurchaseList(page)
    }

    override fun queryBuyNumber(memberId: String, spuId: String): Observable<BaseResult<String>> {
        // The contract name queryBuyNumber maps to the service method buyNumber, and memberId and
        // spuId keep their order.
        return RetrofitHelper.service.buyNumber(memberId, spuId)
    }

    /**
     * goldRushUrl is passed to the service as an ordinary argument, ahead of spuId.
     */
    override fun checkZeroCount(goldRushUrl: String, spuId: String): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.checkZeroCount(goldRushUrl, spuId)
    }
}

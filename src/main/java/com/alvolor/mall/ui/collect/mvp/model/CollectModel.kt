/*
 * Supplies the collect list and cancel-collect requests for CollectPresenter by handing each call
 * straight to RetrofitHelper.service.
 */
package com.alvolor.mall.ui.collect.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.collect.mvp.contact.CollectContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

import org.json.JSONArray

class CollectModel : BaseModel(), CollectContract.ModelMain {

    override fun getCollectList(
        page: Int,
        limit: Int
    ): Observable<BaseResult<HomeGoodsResponse>> {
        // Returns the Observable without subscribing; the presenter's request call subscribes and
        // routes the result.
        return RetrofitHelper.service.getCollectList(page, limit)
    }

    override fun cancelCollected(goodsId: JSONArray): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.cancelCollectedGoods(goodsId)
    }
}

/*
 * Provides the hot-sale screen's category list by passing the category level to the same
 * getGoodsCategories service call that HomeModel uses. Its Observable is returned unchanged.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HotSaleContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HotSaleModel : BaseModel(), HotSaleContract.Model {
    override fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>> {
        return RetrofitHelper.service.getGoodsCategories(catLevel)
    }
}

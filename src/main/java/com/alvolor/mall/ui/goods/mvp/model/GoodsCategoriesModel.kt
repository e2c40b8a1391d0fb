/*
 * Supplies the category contract's two network requests by delegating straight to
 * RetrofitHelper.service and returning the service's Observables as they are.
 */
package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoriesContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GoodsCategoriesModel : BaseModel(), GoodsCategoriesContract.Model {

    /**
     * Adds a fixed second argument of 1, which the one-argument getGoodsCategories calls in the
     * other models leave out; catLevel may be null.
     */
    override fun getGoodsCategories(catLevel: Int?): Observable<BaseResult<HomeGoodsCategoriesResponse>> =
        RetrofitHelper.service.getGoodsCategories(catLevel, 1)

    override fun getGoodsCategoriesChild(parentCid: String?): Observable<BaseResult<HomeGoodsCategoryChildResponse>> =
        RetrofitHelper.service.getGoodsCategoryChild(parentCid)

}

/*
 * Backs the exclusive event screen by forwarding its four requests to RetrofitHelper.service:
 * event details, event group details, the event's goods page and a category list. Nullable ids and
 * filters go through unchanged, so the service call receives any nulls the presenter passes.
 */
package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.goods.GoodsExclusiveEventGroupEntity
import com.alvolor.mall.bean.goods.GoodsExclusiveEventResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsExclusiveEventContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GoodsExclusiveEventModel : BaseModel(), GoodsExclusiveEventContract.Model {

    /**
     * Calls the one-argument getGoodsCategories, whereas GoodsCategoriesModel passes a fixed 1 as
     * a second argument.
     */
    override fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>> =
        RetrofitHelper.service.getGoodsCategories(catLevel)

    /**
     * Goods come from the event group endpoint rather than searchGoods, with arguments in the same
     * order as this method's parameters.
     */
    override fun getGoodsData(
        page: Int,
        limit: Int,
        activityId: String?,
        type: Int?,
        categoryId: String?,
        minOriginalPrice: String?,
        maxOriginalPrice: String?
    ): Observable<BaseResult<HomeGoodsResponse>> =
        RetrofitHelper.service.getExclusiveEventGroupGoods(
            page,
            limit,
            activityId,
            type,
            categoryId,
            minOriginalPrice,
            maxOriginalPrice
        )

    override fun getExclusiveEvent(activityId: String?): Observable<BaseResult<GoodsExclusiveEventResponse>> =
        RetrofitHelper.service.getExclusiveEventDetails(activityId)

    override fun getExclusiveEventGroup(activityId: String?): Observable<BaseResult<GoodsExclusiveEventGroupEntity>> =
        RetrofitHelper.service.getExclusiveEventGroupDetails(activityId)
}

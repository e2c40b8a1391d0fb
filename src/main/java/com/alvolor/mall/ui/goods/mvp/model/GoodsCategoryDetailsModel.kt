/*
 * Maps the category detail goods request onto the general searchGoods endpoint, delegating to
 * RetrofitHelper.service with no extra processing.
 */
package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoryDetailsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GoodsCategoryDetailsModel : BaseModel(), GoodsCategoryDetailsContract.Model {

    /**
     * searchGoods' third and fourth slots get null here, where GoodsPrefectureModel puts origin in
     * the third, and categoryId goes in the last slot.
     */
    override fun getGoodsData(
        page: Int,
        limit: Int,
        type: Int,
        categoryId: String,
        minOriginalPrice: String?,
        maxOriginalPrice: String?
    ): Observable<BaseResult<HomeGoodsResponse>> =
        RetrofitHelper.service.searchGoods(
            page,
            limit,
            null,
            null,
            type,
            minOriginalPrice,
            maxOriginalPrice,
            categoryId
        )
}

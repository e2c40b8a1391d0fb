package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsPrefectureContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GoodsPrefectureModel : BaseModel(), GoodsPrefectureContract.Model {

    override fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>> =
        RetrofitHelper.service.getGoodsCategories(catLevel)

    /**
     * The zone's filter bar gives the search sort codes (0 composite, 1 sales, 2 price up, 3 price
     * down) and a price range, which the search route takes as type and min/max; arguments are
     * reordered to searchGoods' order.
     */
    override fun getGoodsData(
        page: Int,
        categoryId: String?,
        origin: Int?,
        limit: Int,
        keyWord: Int?,
        minOriginalPrice: String?,
        maxOriginalPrice: String?
    ): Observable<BaseResult<HomeGoodsResponse>> =
        RetrofitHelper.service.searchGoods(page, limit, origin, null, keyWord ?: 0, minOriginalPrice, maxOriginalPrice, categoryId)
}

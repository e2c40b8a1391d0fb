package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsPrefectureContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GoodsPrefectureModel : BaseModel(), GoodsPrefectureContract.Model {

    override fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>> =
        (RetrofitHelper.getService() as Api).getGoodsCategories(catLevel)

    /**
     * getHomeGoods takes limit first and page fourth, so the arguments are reordered rather than
     * passed in declared order.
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
        (RetrofitHelper.getService() as Api).getHomeGoods(limit, origin, categoryId, page, keyWord)
}

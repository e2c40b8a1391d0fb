/*
 * Supplies the home category screen with its data by sending each request straight to the shared
 * RetrofitHelper service. Each method returns that service's Observable unchanged, with no
 * threading, mapping or error handling added, so the subscriber handles all of that.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsTagEntity
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HomeCategoryContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HomeCategoryModel : BaseModel(), HomeCategoryContract.Model {
    override fun getCategory(parentCid: String?): Observable<BaseResult<HomeGoodsCategoryChildResponse>> {
        return RetrofitHelper.service.getGoodsCategoryChild(parentCid)
    }

    override fun getHandpick(parentCid: String?): Observable<BaseResult<HomeHandpickResponse>> {
        return RetrofitHelper.service.getHomeHandpick(parentCid)
    }

    /**
     * Parameters arrive in the contract's order, but the service takes them as limit, origin,
     * categoryId, page, keyWord. For example, page 2 with limit 20 goes out as getHomeGoods(20,
     * origin, categoryId, 2, keyWord).
     */
    override fun getGoodsData(page: Int, categoryId: String?, origin: Int?, limit: Int, keyWord: Int?): Observable<BaseResult<HomeGoodsResponse>> {
        return RetrofitHelper.service.getHomeGoods(limit, origin, categoryId, page, keyWord)
    }

    override fun getTagGoods(categoryId: String?): Observable<BaseResult<HomeGoodsTagEntity>> {
        return RetrofitHelper.service.getHomeCategoryTagGoods(categoryId)
    }
}

/*
 * Loads one page of hot-sale goods for a category through the RetrofitHelper service.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HotSaleListContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HotSaleListModel : BaseModel(), HotSaleListContract.Model {
    /**
     * The service takes page, limit, categoryId, so limit and categoryId swap places compared with
     * this method's signature.
     */
    override fun getGoodsData(page: Int, categoryId: String?, limit: Int): Observable<BaseResult<HomeGoodsResponse>> {
        return RetrofitHelper.service.getHotSaleList(page, limit, categoryId)
    }
}

/*
 * Maps the results screen's search query onto the shared service's searchGoods call and returns
 * the unsubscribed observable. Seven of its values come from the caller and one is fixed.
 */
package com.alvolor.mall.ui.search.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.search.mvp.contract.SearchResultContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/**
 * 描述　: 搜索结果页
 */
class SearchResultModel : BaseModel(), SearchResultContract.Model {
    override fun getGoodsData(
        page: Int,
        limit: Int,
        origin: Int?,
        keyWord: String,
        type: Int,
        minOriginalPrice: String?,
        maxOriginalPrice: String?,
    ): Observable<BaseResult<HomeGoodsResponse>> {
        // The arguments are positional, so their order must match searchGoods exactly. The last
        // argument is always null, so this screen never sets that parameter.
        return RetrofitHelper.service.searchGoods(
            page,
            limit,
            origin,
            keyWord,
            type,
            minOriginalPrice,
            maxOriginalPrice,
            null
        )
    }

}

/*
 * Serves the home container with three service calls: a category lookup by level, and fetching and
 * receiving a red packet of a given type. Each call's Observable is returned without change.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HomeContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HomeModel : BaseModel(), HomeContract.Model {
    override fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>> {
        return RetrofitHelper.service.getGoodsCategories(catLevel)
    }

    override fun getNewcomerRedPacket(redPacketType: Int): Observable<BaseResult<RedPacketBean>> {
        return RetrofitHelper.service.getNewcomerRedPacket(redPacketType)
    }

    /**
     * The response body is typed Any, so callers can rely only on the BaseResult wrapper itself.
     */
    override fun receiveRedPacket(redPacketType: Int): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.receiveRedPacket(redPacketType)
    }
}

/*
 * Collects the data sources of the handpicked home screen, such as banners, the KingKong block,
 * goods pages, new-member, event and spike data. Each one is a single call on the shared
 * RetrofitHelper service. Every method returns the service Observable as is and leaves scheduling
 * and error handling to the subscriber. The class holds no state, so its methods can be called in
 * any order.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.common.BannerResponse
import com.alvolor.mall.bean.home.Home11EventEntity
import com.alvolor.mall.bean.home.HomeEventGoodsEntity
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.home.HomeKingKongResponse
import com.alvolor.mall.bean.home.HomeNewMemberEventEntity
import com.alvolor.mall.bean.home.HomeSpikeEntity
import com.alvolor.mall.bean.home.HomeSpikePeriodEntity
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HomeHandpickContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HomeHandpickModel : BaseModel(), HomeHandpickContract.Model {
    /**
     * The position is sent with a fixed second argument of 1, so callers cannot choose that value
     * through this model.
     */
    override fun getBanner(position: Int): Observable<BaseResult<BannerResponse>> {
        return RetrofitHelper.service.getBanner(position, 1)
    }

    override fun getKingKong(terminal: Int): Observable<BaseResult<HomeKingKongResponse>> {
        return RetrofitHelper.service.getKingKong(terminal)
    }

    /**
     * Sends null as the parent category id. HomeCategoryModel.getHandpick instead passes on an id
     * that the caller supplies.
     */
    override fun getHandpick(): Observable<BaseResult<HomeHandpickResponse>> {
        return RetrofitHelper.service.getHomeHandpick(null)
    }

    /**
     * Reorders the arguments the same way HomeCategoryModel does: the service receives limit,
     * origin, categoryId, page, keyWord.
     */
    override fun getGoodsData(page: Int, categoryId: String?, origin: Int?, limit: Int, keyWord: Int?): Observable<BaseResult<HomeGoodsResponse>> {
        return RetrofitHelper.service.getHomeGoods(limit, origin, categoryId, page, keyWord)
    }

    override fun getHomeNewMember(): Observable<BaseResult<HomeNewMemberEventEntity>> {
        return RetrofitHelper.service.getHomeNewMember()
    }

    override fun getHomeOtherEventGoods(activityId: String): Observable<BaseResult<HomeEventGoodsEntity>> {
        return RetrofitHelper.service.getHomeEventGoods(activityId)
    }

    override fun getHomeSpikePeriod(): Observable<BaseResult<HomeSpikePeriodEntity>> {
        return RetrofitHelper.service.getHomeSpikePeriod()
    }

    override fun getHomeSpike(seckillId: String): Observable<BaseResult<HomeSpikeEntity>> {
        return RetrofitHelper.service.getHomeSpikeGoods(seckillId)
    }

    override fun get11Event(): Observable<BaseResult<Home11EventEntity>> {
        return RetrofitHelper.service.get11Event()
    }
}

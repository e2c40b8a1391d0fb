/*
 * Declares the handpicked home page contract: each presenter method triggers one model request
 * that returns an Observable of BaseResult. Its outcome reaches the view through a matching
 * success and failed callback. Several callbacks echo a request argument back, such as banner
 * position and activity id, so one callback can serve many parallel requests. On the goods list,
 * the refresh, loadMore and loading flags exist only on the presenter side and must travel with
 * the request to reach getGoodsSuccess.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.common.BannerResponse
import com.alvolor.mall.bean.home.Home11EventEntity
import com.alvolor.mall.bean.home.HomeEventGoodsEntity
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.bean.home.HomeKingKongResponse
import com.alvolor.mall.bean.home.HomeKingKongResponseItem
import com.alvolor.mall.bean.home.HomeNewMemberEventEntity
import com.alvolor.mall.bean.home.HomeSpikeEntity
import com.alvolor.mall.bean.home.HomeSpikePeriodEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HomeHandpickContract {
    /**
     * P->M
     */
    interface Model : IModel {
        /**
         * 获取顶部精选分类
         */
        fun getHandpick(): Observable<BaseResult<HomeHandpickResponse>>

        /**
         * @param position 广告位：1首页轮播广告位   2.金刚区上方广告位 3.金刚区下方广告 4.精品推荐广告位
         */
        fun getBanner(position: Int): Observable<BaseResult<BannerResponse>>

        /**
         * @param terminal 1:app，2：小程序
         */
        fun getKingKong(terminal: Int): Observable<BaseResult<HomeKingKongResponse>>

        /**
         * @param activityId 活动id
         */
        fun getHomeOtherEventGoods(activityId: String): Observable<BaseResult<HomeEventGoodsEntity>>

        /**
         * 新人专享
         */
        fun getHomeNewMember(): Observable<BaseResult<HomeNewMemberEventEntity>>

        /**
         * 秒杀专区
         */
        fun getHomeSpike(seckillId: String): Observable<BaseResult<HomeSpikeEntity>>

        /**
         * 秒杀专区场次数据
         */
        fun getHomeSpikePeriod(): Observable<BaseResult<HomeSpikePeriodEntity>>

        /**
         * 双11购物会场活动
         */
        fun get11Event(): Observable<BaseResult<Home11EventEntity>>

        /**
         * 首页商品分类下的商品列表（第二页开始）
         * @param page 分页索引
         * @param categoryId 分类id，若无传0
         * @param origin 来源：1.天猫；2.吾色吾香；3.唯品会;4.京东;
         * @param limit 分页数量
         * @param keyWord  1综合 ；2销量(包含原7日销量)；3.券后价正序；4.佣金正序；5.50元以下；6.30元以下；7.20元以下
         */
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?
        ): Observable<BaseResult<HomeGoodsResponse>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * Receives a mutable list of items, while the model returns HomeHandpickResponse.
         */
        fun getHandpickSuccess(data: MutableList<HomeHandpickResponseItem>)

        fun getHandpickFailed()

        /**
         * position is the slot code sent to getBanner, 1 to 4, so the view can place each banner
         * when requests for several slots run at once.
         */
        fun getBannerSuccess(data: BannerResponse, position: Int)

        fun getBannerFailed()

        /**
         * Receives nested lists, while the model returns a single HomeKingKongResponse, so the
         * items arrive already grouped.
         */
        fun getKingKongSuccess(data: MutableList<MutableList<HomeKingKongResponseItem>>)

        fun getKingKongFailed()

        /**
         * activityId is echoed so the results of several event requests can be told apart; the
         * failed callback carries it too.
         */
        fun getHomeOtherEventGoodsSuccess(activityId: String, data: HomeEventGoodsEntity)

        fun getHomeOtherEventGoodsFailed(activityId: String)

        fun getHomeNewMemberEntitySuccess(data: HomeNewMemberEventEntity)

        fun getHomeNewMemberEntityFailed()

        /**
         * Period data comes from a call with no arguments, while getHomeSpike needs a seckillId,
         * and each call has its own pair of callbacks.
         */
        fun getHomeSpikePeriodSuccess(data: HomeSpikePeriodEntity)

        fun getHomeSpikePeriodFailed()

        fun getHomeSpikeSuccess(data: HomeSpikeEntity)

        fun getHomeSpikeFailed()

        fun get11EventSuccess(data: Home11EventEntity)

        fun get11EventFailed()

        /**
         * refresh and loadMore come from the presenter call. Defaults declared here are inherited
         * by every implementation, which may not restate them.
         */
        fun getGoodsSuccess(
            data: HomeGoodsResponse,
            refresh: Boolean = false,
            loadMore: Boolean = false
        )

        /**
         * Failure keeps only loadMore, so a failed refresh and a failed first page arrive alike.
         */
        fun getGoodsFailed(loadMore: Boolean = false)
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取顶部精选分类
         */
        fun getHandpick()

        /**
         * @param position 广告位：1首页轮播广告位  2.金刚区上方广告位 3.金刚区下方广告 4.精品推荐广告位
         */
        fun getBanner(position: Int)

        /**
         * @param terminal 1:app，2：小程序
         */
        fun getKingKong(terminal: Int)

        /**
         * @param activityId 活动id
         */
        fun getHomeOtherEventGoods(activityId: String)

        /**
         * 新人专享
         */
        fun getHomeNewMember()

        /**
         * 秒杀专区
         */
        fun getHomeSpike(seckillId: String)

        /**
         * 秒杀专区场次数据
         */
        fun getHomeSpikePeriod()

        /**
         * 双11购物会场活动
         */
        fun get11Event()

        /**
         * 首页商品分类下的商品列表（第二页开始）
         * @param page 分页索引
         * @param categoryId 分类id，若无传0
         * @param origin 来源：1.天猫；2.吾色吾香；3.唯品会;4.京东;
         * @param limit 分页数量
         * @param keyWord  1综合 ；2销量(包含原7日销量)；3.券后价正序；4.佣金正序；5.50元以下；6.30元以下；7.20元以下
         */
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?,
            refresh: Boolean,
            loadMore: Boolean,
            loading: Boolean
        )
    }
}

/*
 * Forwards each home-screen request from the view to a HomeHandpickModel and routes the answer
 * back to the view's matching success or failure method. Every public method takes the same path:
 * it calls the model and hands the result to the request extension. That call also gets the model,
 * the view, a Boolean and two callbacks, and the success callback unwraps the response's data. A
 * null response reaches neither view method, and a null mModel or mView drops the call without
 * notifying anyone. Only the king-kong items are reshaped, into pages of ten by getKingKongList.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.bean.home.HomeKingKongResponse
import com.alvolor.mall.bean.home.HomeKingKongResponseItem
import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HomeHandpickContract
import com.alvolor.mall.ui.main.mvp.model.HomeHandpickModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HomeHandpickPresenter : BasePresenter<HomeHandpickContract.Model, HomeHandpickContract.View>(),
    HomeHandpickContract.Presenter {

    /**
     * Returns a new HomeHandpickModel on each call, so the nullable return type is never null
     * here.
     */
    override fun createModel(): HomeHandpickContract.Model? {
        return HomeHandpickModel()
    }

    override fun getBanner(position: Int) {
        // position goes back unchanged with the banner data so the view can tell which banner slot
        // the answer belongs to.
        mModel?.getBanner(position)?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getBannerSuccess(it.data, position)
            }
        }, {
            mView?.getBannerFailed()
        })
    }

    override fun getKingKong(terminal: Int) {
        mModel?.getKingKong(terminal)?.request(mModel, mView, false, {
            if (it != null) {
                // The flat item list is split into pages of ten before the view sees it.
                mView?.getKingKongSuccess(getKingKongList(it.data))
            }
        }, {
            mView?.getKingKongFailed()
        })
    }

    override fun getHandpick() {
        mModel?.getHandpick()?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getHandpickSuccess(it.data)
            }
        }, {
            mView?.getHandpickFailed()
        })
    }

    override fun getGoodsData(
        page: Int,
        categoryId: String?,
        origin: Int?,
        limit: Int,
        keyWord: Int?,
        refresh: Boolean,
        loadMore: Boolean,
        loading: Boolean
    ) {
        // Only this call forwards its caller's loading flag to request, and every other call here
        // passes false. On success refresh and loadMore travel back to the view, while the failure
        // path keeps only loadMore.
        mModel?.getGoodsData(page, categoryId, origin, limit, keyWord)?.request(mModel, mView, loading, {
            if (it != null) {
                mView?.getGoodsSuccess(it.data, refresh, loadMore)
            }
        }, {
            mView?.getGoodsFailed(loadMore)
        })
    }

    override fun getHomeNewMember() {
        mModel?.getHomeNewMember()?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getHomeNewMemberEntitySuccess(it.data)
            }
        }, {
            mView?.getHomeNewMemberEntityFailed()
        })
    }

    override fun getHomeOtherEventGoods(activityId: String) {
        // activityId is echoed into both callbacks so answers for different activities can be told
        // apart.
        mModel?.getHomeOtherEventGoods(activityId)?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getHomeOtherEventGoodsSuccess(activityId, it.data)
            }
        }, {
            mView?.getHomeOtherEventGoodsFailed(activityId)
        })
    }

    override fun getHomeSpikePeriod() {
        mModel?.getHomeSpikePeriod()?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getHomeSpikePeriodSuccess(it.data)
            }
        }, {
            mView?.getHomeSpikePeriodFailed()
        })
    }

    override fun getHomeSpike(seckillId: String) {
        mModel?.getHomeSpike(seckillId)?.request(mModel, mView, false, {
            if (it != null) {
                mView?.getHomeSpikeSuccess(it.data)
            }
        }, {
            mView?.getHomeSpikeFailed()
        })
    }

    override fun get11Event() {
        mModel?.get11Event()?.request(mModel, mView, false, {
            if (it != null) {
                mView?.get11EventSuccess(it.data)
            }
        }, {
            mView?.get11EventFailed()
        })
    }

    // Splits the items into pages of at most 10
    private fun getKingKongList(data: HomeKingKongResponse): MutableList<MutableList<HomeKingKongResponseItem>> {
        val list = mutableListOf<MutableList<HomeKingKongResponseItem>>()
        var startIndex = 0
        while (startIndex < data.size) {
            // count is the page's size: every page takes 10 items except the last, which
            // takes what remains. With 23 items the pages are 0-10, 10-20 and 20-23; with none the
            // result is empty.
            val count: Int = if (startIndex + 10 > data.size) data.size - startIndex
            else 10

            // toMutableList copies the slice, so each page is its own list rather than a view into
            // data.
            list.add(data.subList(startIndex, startIndex + count).toMutableList())
            // Stepping by 10 instead of count still ends the loop, because after a short last page
            // startIndex passes data.size.
            startIndex += 10
        }
        return list
    }
}

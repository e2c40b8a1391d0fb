/*
 * Provides the goods detail requests, both its own and the collect ones required by
 * CollectContract.Model, as thin calls to RetrofitHelper.service. Each method returns the service
 * Observable without mapping, so callers receive the raw BaseResult.
 */
package com.alvolor.mall.ui.goods.mvp.model

import com.alvolor.mall.bean.goods.GoodsDetailsResponse
import com.alvolor.mall.bean.goods.GoodsDetailsUrlResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.mvp.contact.GoodsDetailsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

import org.json.JSONArray

class GoodsDetailsModel : BaseModel(), GoodsDetailsContract.Model {

    /**
     * All six arguments go through in the order the contract declares them.
     */
    override fun getOpenUrl(
        goodsId: String,
        origin: Int,
        userId: String,
        url: String?,
        spellId: String?,
        memberMainId: String?
    ): Observable<BaseResult<GoodsDetailsUrlResponse>> =
        RetrofitHelper.service.getGoodsUrl(goodsId, origin, userId, url, spellId, memberMainId)

    /**
     * goodsId is non-null here, unlike the nullable ids of the group calls.
     */
    override fun getGoodsDetails(goodsId: String): Observable<BaseResult<GoodsDetailsResponse>> =
        RetrofitHelper.service.getGoodsDetails(goodsId)

    override fun createGroup(spellGroupId: String?, spuId: String?): Observable<BaseResult<Any>> =
        RetrofitHelper.service.createGroup(spellGroupId, spuId)

    override fun joinGroup(spellGroupId: String?, memberMainGroupId: String?): Observable<BaseResult<Any>> =
        RetrofitHelper.service.joinGroup(spellGroupId, memberMainGroupId)

    /**
     * The third argument 0 is fixed by this model, so callers choose only spuId and type.
     */
    override fun getShareData(spuId: String?, type: String): Observable<BaseResult<ShareWeChatResponse>> =
        RetrofitHelper.service.getShareContent(spuId, type, 0)

    /**
     * collected and cancelCollected satisfy CollectContract.Model; cancelling takes a JSONArray,
     * while collecting takes one goodsId string.
     */
    override fun collected(goodsId: String): Observable<BaseResult<Any>> =
        RetrofitHelper.service.collectedGoods(goodsId)

    override fun cancelCollected(goodsId: JSONArray): Observable<BaseResult<Any>> =
        RetrofitHelper.service.cancelCollectedGoods(goodsId)

}

/*
 * Declares the MVP roles for a goods detail screen: loading details, fetching an open url,
 * creating or joining a group, and fetching share content. Each role also extends its
 * CollectContract counterpart, so an implementation must also supply the collect members, which
 * GoodsDetailsModel provides as collected and cancelCollected.
 */
package com.alvolor.mall.ui.goods.mvp.contact

import com.alvolor.mall.bean.goods.GoodsDetailsResponse
import com.alvolor.mall.bean.goods.GoodsDetailsUrlResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.ui.collect.mvp.contact.CollectContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface GoodsDetailsContract {

    interface View : IView, CollectContract.View {
        fun getGoodsDetailsSuccess(data: GoodsDetailsResponse?)
        fun getGoodsDetailsFailed()
        fun getOpenUrlSuccess(data: GoodsDetailsUrlResponse)
        fun getShareDataSuccess(data: ShareWeChatResponse)
        fun getShareDataFailed()
        fun createGroupSuccess()
        /**
         * Unlike createGroupSuccess, this callback carries both group ids, while both group calls
         * in the model return an untyped BaseResult<Any>.
         */
        fun joinGroupSuccess(spellGroupId: String?, memberMainGroupId: String?)
    }

    interface Model : IModel, CollectContract.Model {
        /**
         * spellId and memberMainId are nullable like the group ids, and GoodsDetailsModel passes
         * them and url through unchanged.
         */
        fun getOpenUrl(
            goodsId: String,
            origin: Int,
            userId: String,
            url: String?,
            spellId: String?,
            memberMainId: String?
        ): Observable<BaseResult<GoodsDetailsUrlResponse>>

        fun getGoodsDetails(goodsId: String): Observable<BaseResult<GoodsDetailsResponse>>
        fun createGroup(spellGroupId: String?, spuId: String?): Observable<BaseResult<Any>>
        fun joinGroup(spellGroupId: String?, memberMainGroupId: String?): Observable<BaseResult<Any>>
        /**
         * type is required while spuId may be null; the model adds a fixed third argument when it
         * calls the share endpoint.
         */
        fun getShareData(spuId: String?, type: String): Observable<BaseResult<ShareWeChatResponse>>
    }

    interface Presenter : IPresenter<View>, CollectContract.Presenter {
        fun getOpenUrl(
            goodsId: String,
            origin: Int,
            userId: String,
            url: String?,
            spellId: String?,
            memberMainId: String?
        )

        fun getGoodsDetails(goodsId: String)
        fun createGroup(spellGroupId: String?, spuId: String?)
        fun joinGroup(spellGroupId: String?, memberMainGroupId: String?)
        fun getShareData(spuId: String?, type: String)
    }
}

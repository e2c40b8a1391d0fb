/*
 * Backs the share list screen with a paged promotion query by tag name and a share-content lookup
 * for one spuId. Both are forwarded to the RetrofitHelper service.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.share.ShareToPromotionResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HomeShareListContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HomeShareListModel : BaseModel(), HomeShareListContract.Model {
    override fun toPromotion(shareTagName: String?, page: Int): Observable<BaseResult<ShareToPromotionResponse>> {
        return RetrofitHelper.service.toPromotion(shareTagName, page)
    }

    /**
     * A fixed third argument of 0 is always sent. A null spuId is passed through unchecked.
     */
    override fun getShareData(spuId: String?, type: String): Observable<BaseResult<ShareWeChatResponse>> {
        return RetrofitHelper.service.getShareContent(spuId, type, 0)
    }
}

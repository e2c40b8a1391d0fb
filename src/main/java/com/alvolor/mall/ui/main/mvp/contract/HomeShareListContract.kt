/*
 * Declares the share list contract: the presenter forwards share data and promotion page requests
 * to the model and reports each outcome through a success and failed pair on the view.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.share.ShareToPromotionResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HomeShareListContract {
    /**
     * P->M
     */
    interface Model : IModel {
        fun getShareData(spuId: String?, type: String): Observable<BaseResult<ShareWeChatResponse>>
        fun toPromotion(shareTagName: String?, page: Int): Observable<BaseResult<ShareToPromotionResponse>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * Non-null on success, while toPromotionSuccess may receive null.
         */
        fun getShareDataSuccess(data: ShareWeChatResponse)
        fun getShareDataFailed()
        fun toPromotionSuccess(data: ShareToPromotionResponse?)
        fun toPromotionFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        fun getShareData(spuId: String?, type: String)

        /**
         * page is the page index for the given tag name, which may be null.
         */
        fun toPromotion(shareTagName: String?, page: Int)
    }
}

/*
 * Declares the home screen's MVP contract: the presenter turns category and red packet model calls
 * into success or failed view callbacks.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HomeContract {
    /**
     * P->M
     */
    interface Model : IModel {
        /**
         * @param catLevel 类目级别 1,2,3 (int)
         */
        fun getGoodsCategories(catLevel: Int): Observable<BaseResult<HomeGoodsCategoriesResponse>>

        /**
         * @param redPacketType 红包 1:新手红包 2:邀请红包 3：升级发展红包
         */
        fun getNewcomerRedPacket(redPacketType: Int): Observable<BaseResult<RedPacketBean>>

        /**
         * @param redPacketType 红包 1:新手红包 2:邀请红包 3：升级发展红包
         */
        fun receiveRedPacket(redPacketType: Int): Observable<BaseResult<Any>>
    }

    /**
     * V
     */
    interface View : IView {
        fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?)

        fun getGoodsCategoriesFailed()

        /**
         * redPacketType takes the same codes as in receiveRedPacket, and data may be null even on
         * success.
         */
        fun getNewcomerRedPacketSuccess(data: RedPacketBean?)

        fun getNewcomerRedPacketFailed()

        /**
         * The model types this body as Any, so the view gets no structured result, only a value
         * that may be null.
         */
        fun receiveRedPacketSuccess(data: Any?)

        fun receiveRedPacketFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {

        /**
         * catLevel follows the model's level codes 1 to 3.
         */
        fun getGoodsCategories(catLevel: Int)

        fun getNewcomerRedPacket(redPacketType: Int)

        fun receiveRedPacket(redPacketType: Int)
    }
}

/*
 * Declares the personal page contract: the presenter requests user data and member data by
 * position from the model and hands each result to the view's matching success or failed callback.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.personal.PersonalMemberResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface MineContract {
    /**
     * P->M
     */
    interface Model : IModel {
        fun getUserData(): Observable<BaseResult<PersonalResponse>>

        /**
         * @param position 广告id  1.美购/控物论坛轮播图位 2.资讯 3.赚钱动态
         */
        fun getMemberData(position: Int): Observable<BaseResult<PersonalMemberResponse>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * User data may be null on success, while the data passed to getMemberDataSuccess may not.
         */
        fun getUserDataSuccess(data: PersonalResponse?)

        fun getUserDataFailed()

        fun getMemberDataSuccess(data: PersonalMemberResponse)

        fun getMemberDataFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        fun getUserData()

        /**
         * @param position 广告id  1.控物美购会员k线轮播位 2.新闻轮播广告位 3.赚钱动态轮播广告
         */
        fun getMemberData(position: Int)
    }
}

/*
 * Describes two independent requests, invite data and share content. Each one flows from a
 * Presenter call, through a Model Observable, to its own pair of success and failure callbacks on
 * the View.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.share.InviteDataBean
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class InviteFriendsContract {
    interface Model : IModel {
        fun getInviteData(): Observable<BaseResult<InviteDataBean>>

        fun getShareData(): Observable<BaseResult<ShareWeChatResponse>>
    }

    interface View : IView {
        fun getInviteDataSuccess(data: InviteDataBean?)
        fun getInviteDataFailed()

        /**
         * Unlike the other success callbacks here, data is non-null, so a missing body must not be
         * passed to it.
         */
        fun getShareDataSuccess(data: ShareWeChatResponse)
        fun getShareDataFailed()
    }

    interface Presenter : IPresenter<View> {
        fun getInviteData()
        fun getShareData()
    }
}

/*
 * Contract for paged loading of the invited-friends list, which passes a page size and an optional
 * page number from the View through the Presenter to the Model.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.share.InviteListResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class InviteFriendsListContract {
    interface Model : IModel {
        fun getInviteFriendsListData(limit: Int, page: Int?): Observable<BaseResult<InviteListResponse>>
    }

    interface View : IView {
        fun getInviteFriendsListSuccess(data: InviteListResponse?)
        fun getInviteFriendsListFailed()
    }

    interface Presenter : IPresenter<View> {
        /**
         * isShowLoading exists only at the Presenter level, because the Model call takes just
         * limit and page.
         */
        fun getInviteFriendsListData(limit: Int, page: Int?, isShowLoading: Boolean)
    }
}

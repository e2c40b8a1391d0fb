/*
 * Model that forwards the invited-friends list query to RetrofitHelper.service.getInviteList and
 * returns its Observable as is.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.share.InviteListResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.InviteFriendsListContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class InviteFriendsListModel : BaseModel(), InviteFriendsListContract.Model {
    override fun getInviteFriendsListData(limit: Int, page: Int?): Observable<BaseResult<InviteListResponse>> {
        // page is nullable and is passed through even when null, and limit and page keep their
        // order.
        return RetrofitHelper.service.getInviteList(limit, page)
    }
}

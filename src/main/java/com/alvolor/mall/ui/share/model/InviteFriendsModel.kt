/*
 * Model that supplies the invite data and share content Observables from RetrofitHelper.service.
 * Neither method adds operators of its own, so it does no scheduling or error handling.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.share.InviteDataBean
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.InviteFriendsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class InviteFriendsModel : BaseModel(), InviteFriendsContract.Model {
    override fun getInviteData(): Observable<BaseResult<InviteDataBean>> {
        return RetrofitHelper.service.getInviteData()
    }

    override fun getShareData(): Observable<BaseResult<ShareWeChatResponse>> {
        // Share content is always requested with the fixed arguments null, "2" and 1, and callers
        // cannot vary them through this contract.
        return RetrofitHelper.service.getShareContent(null, "2", 1)
    }
}

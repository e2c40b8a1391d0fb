/*
 * Issues two separate requests, invite data and share data, each reporting to the view through its
 * own success and failure methods. They share only mModel and mView, so either can be called
 * first.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.InviteFriendsContract
import com.alvolor.mall.ui.share.model.InviteFriendsModel
import com.alvolor.mylibrary.mvp.BasePresenter

class InviteFriendsPresenter : BasePresenter<InviteFriendsContract.Model, InviteFriendsContract.View>(),
        InviteFriendsContract.Presenter {

    override fun createModel(): InviteFriendsContract.Model? {
        return InviteFriendsModel()
    }

    override fun getInviteData() {
        mModel?.let { model ->
            model.getInviteData()?.let {
                it.request(mModel, mView, false, {
                    if (it != null) {
                        mView?.getInviteDataSuccess(it.data)
                    }
                }, {
                    mView?.getInviteDataFailed()
                })
            }
        }
    }

    override fun getShareData() {
        mModel?.let { model ->
            model.getShareData()?.let {
                it.request(mModel, mView, false, {
                    if (it != null) {
                        mView?.getShareDataSuccess(it.data)
                    }
                }, {
                    // Unlike the invite-data failure path, this one checks its argument, so a null
                    // failure value means getShareDataFailed is not called.
                    if (it != null) {
                        mView?.getShareDataFailed()
                    }
                })
            }
        }
    }
}

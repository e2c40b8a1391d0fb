/*
 * Fetches a page of invited-friends data from the model and forwards it to the view, with the
 * caller choosing the flag passed to request.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.InviteFriendsListContract
import com.alvolor.mall.ui.share.model.InviteFriendsListModel
import com.alvolor.mylibrary.mvp.BasePresenter

class InviteFriendsListPresenter : BasePresenter<InviteFriendsListContract.Model, InviteFriendsListContract.View>(),
        InviteFriendsListContract.Presenter {
    override fun createModel(): InviteFriendsListContract.Model? {
        return InviteFriendsListModel()
    }

    override fun getInviteFriendsListData(limit: Int, page: Int?, isShowLoading: Boolean) {
        mModel?.let { model ->
            model.getInviteFriendsListData(limit, page)?.let {
                it.request(mModel, mView, isShowLoading, {
                    // A null success result is dropped without calling either view method, so only
                    // the failure lambda reaches getInviteFriendsListFailed.
                    if (it != null) {
                        mView?.getInviteFriendsListSuccess(it.data)
                    }
                }, {
                    mView?.getInviteFriendsListFailed()
                })
            }
        }
    }
}

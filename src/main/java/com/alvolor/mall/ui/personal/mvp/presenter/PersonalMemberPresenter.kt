/*
 * Loads member data through PersonalMemberModel with the loading flag set. The response's data
 * field goes to the view's requestDataSuccess, and a failed request signals requestDataFailed.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalMemberContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalMemberModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalMemberPresenter :
    BasePresenter<PersonalMemberContract.Model, PersonalMemberContract.View>(),
    PersonalMemberContract.Presenter {

    override fun createModel(): PersonalMemberContract.Model? = PersonalMemberModel()

    override fun requestData() {
        // If mModel is null, the safe call skips the request entirely and the view hears nothing.
        mModel?.requestData()?.request(
            mModel,
            mView,
            isShowLoading = true,
            onSuccess = {
                if (it != null) {
                    mView?.requestDataSuccess(it.data)
                }
            },
            onFailed = {
                mView?.requestDataFailed()
            })
    }
}

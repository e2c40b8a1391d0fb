/*
 * Submits an acquire code through PersonalInviteModel with the loading flag on, and reports the
 * outcome to the view. On a non-null response, the server's msg is shown as a toast before the
 * view's submitDataSuccess runs. A failed request goes to submitDataFailed.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalInviteContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalInviteModel
import com.alvolor.mylibrary.mvp.BasePresenter
import com.alvolor.mylibrary.utils.ToastUtil

class PersonalInvitePresenter :
    BasePresenter<PersonalInviteContract.Model, PersonalInviteContract.View>(),
    PersonalInviteContract.Presenter {

    override fun createModel(): PersonalInviteContract.Model? = PersonalInviteModel()

    override fun submitData(acquireCode: String) {
        mModel?.submitData(acquireCode)?.request(
            mModel,
            mView,
            isShowLoading = true,
            onSuccess = {
                if (it != null) {
                    ToastUtil.showToast(it.msg)
                    mView?.submitDataSuccess()
                }
            },
            onFailed = {
                mView?.submitDataFailed()
            }
        )
    }
}

/*
 * Loads the personal profile and sends birthday, gender and avatar edits through PersonalModel.
 * When an edit succeeds, it calls requestData(false) to start reloading the profile without a
 * dialog, then fires its own view callback right away. The edit notice can therefore arrive before
 * the reloaded data does.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalPresenter : BasePresenter<PersonalContract.Model, PersonalContract.View>()
    , PersonalContract.Presenter {

    override fun createModel(): PersonalContract.Model? = PersonalModel()

    override fun requestData(hasDialog: Boolean) {
        mModel?.requestData()?.request(
            mModel,
            mView,
            hasDialog,
            {
                // Only a non-null response reaches the view. A failed load produces no callback
                // here or in any of the edit methods.
                if (it != null) {
                    mView?.requestDataSuccess(it.data)
                }
            },
            {

            })
    }

    override fun modifyBirthday(birthday: String) {
        mModel?.modifyBirthday(birthday)?.request(
            mModel,
            mView,
            onSuccess = {
                requestData(false)
                mView?.modifyBirthdaySuccess()
            },
            onFailed = {

            })
    }

    override fun modifyGender(gender: Int) {
        mModel?.modifyGender(gender)?.request(
            mModel,
            mView,
            onSuccess = {
                requestData(false)
                mView?.modifyGenderSuccess()
            },
            onFailed = {

            })
    }

    override fun modifyAvatar(avatar: String) {
        // The loading flag is explicitly off for this call. modifyAvatarSuccess receives the
        // avatar string passed into this method, not anything read from the response.
        mModel?.modifyAvatar(avatar)?.request(
            mModel,
            mView,
            isShowLoading = false,
            onSuccess = {
                requestData(false)
                mView?.modifyAvatarSuccess(avatar)
            },
            onFailed = {

            })
    }
}

/*
 * Sends nickname or profession edits through PersonalModifyModel. Both methods share the view's
 * single modifySuccess callback, so the callback alone does not tell the view which field changed.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalModifyContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalModifyModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalModifyPresenter :
    BasePresenter<PersonalModifyContract.Model, PersonalModifyContract.View>()
    , PersonalModifyContract.Presenter {

    override fun createModel(): PersonalModifyContract.Model? = PersonalModifyModel()

    override fun modifyNickname(nickname: String) {
        // No loading flag is passed, so the request helper's default for it applies. A failed
        // request produces no view callback.
        mModel?.modifyNickname(nickname)?.request(
            mModel,
            mView,
            onSuccess = {
                mView?.modifySuccess()
            },
            onFailed = {
            })
    }

    override fun modifyProfession(profession: String) {
        mModel?.modifyProfession(profession)?.request(
            mModel,
            mView,
            onSuccess = {
                mView?.modifySuccess()
            },
            onFailed = {

            })
    }
}

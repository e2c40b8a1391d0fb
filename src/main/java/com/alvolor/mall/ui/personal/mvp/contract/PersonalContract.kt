/*
 * Declares the roles for loading the user's profile and changing avatar, gender and birthday. View
 * has no failure callbacks, so only successes can be reported to it.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalContract {
    interface Model : IModel {
        fun requestData(): Observable<BaseResult<PersonalResponse>>
        fun modifyAvatar(avatar: String): Observable<BaseResult<Any>>
        fun modifyGender(gender: Int): Observable<BaseResult<Any>>
        fun modifyBirthday(birthday: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun requestDataSuccess(data: PersonalResponse)
        /**
         * Unlike the other modify callbacks, this one receives a String, the same type that
         * modifyAvatar takes.
         */
        fun modifyAvatarSuccess(avatar: String)
        fun modifyGenderSuccess()
        fun modifyBirthdaySuccess()
    }

    interface Presenter : IPresenter<View> {
        /**
         * The default of true holds for calls made through this interface; in Kotlin an override
         * cannot declare its own default value.
         */
        fun requestData(hasDialog: Boolean = true)
        fun modifyAvatar(avatar: String)
        fun modifyGender(gender: Int)
        fun modifyBirthday(birthday: String)
    }
}

/*
 * Declares the roles for changing a nickname or a profession, each sent as one String. Both
 * operations report to the same modifySuccess callback, which has no argument, and View has no
 * failure callback.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalModifyContract {
    interface Model : IModel {
        fun modifyNickname(nickname: String): Observable<BaseResult<Any>>
        fun modifyProfession(profession: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun modifySuccess()
    }

    interface Presenter : IPresenter<View> {
        fun modifyNickname(nickname: String)
        fun modifyProfession(profession: String)
    }
}

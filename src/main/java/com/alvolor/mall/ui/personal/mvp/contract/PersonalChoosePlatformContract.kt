/*
 * Declares the roles for loading a platform list and saving the chosen platform. Each presenter
 * method has a model method of the same name, plus one success and one failure callback on View.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalChoosePlatformEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalChoosePlatformContract {
    interface Model : IModel {
        fun requestList(): Observable<BaseResult<PersonalChoosePlatformEntity>>
        /**
         * The choice is sent as a String. updateChoosePlatformSuccess takes no argument, so this
         * Any body cannot be passed on to the View.
         */
        fun updateChoosePlatform(origin: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun requestListSuccess(data: PersonalChoosePlatformEntity)
        fun requestListFailed()
        fun updateChoosePlatformSuccess()
        fun updateChoosePlatformFailed()
    }

    interface Presenter : IPresenter<View> {
        fun requestList()
        fun updateChoosePlatform(origin: String)
    }
}

/*
 * Declares the roles for submitting one code string. The model's result body is typed Any, and
 * View gets only a bare success or failure callback with no data.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalInviteContract {
    interface Model : IModel {
        fun submitData(acquireCode: String): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun submitDataSuccess()
        fun submitDataFailed()
    }

    interface Presenter : IPresenter<View> {
        fun submitData(acquireCode: String)
    }
}

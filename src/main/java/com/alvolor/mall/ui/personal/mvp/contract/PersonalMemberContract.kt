/*
 * Declares the roles for a single parameterless fetch of PersonalVipEntity. The presenter's
 * requestData matches the model's, and View receives either the entity or a failure callback with
 * no detail.
 */
package com.alvolor.mall.ui.personal.mvp.contract

import com.alvolor.mall.bean.personal.PersonalVipEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface PersonalMemberContract {
    interface Model : IModel {
        fun requestData(): Observable<BaseResult<PersonalVipEntity>>
    }

    interface View : IView {
        fun requestDataSuccess(data: PersonalVipEntity)
        fun requestDataFailed()
    }

    interface Presenter : IPresenter<View> {
        fun requestData()
    }
}

/*
 * Declares the MVP roles for the settings screen, which loads personal data and binds WeChat with
 * a code. Each presenter call maps to a model Observable. Binding reports a LoginResponse or a
 * failure, while personal data has only a success callback.
 */
package com.alvolor.mall.ui.setting.mvp.contract

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/// <p>类描述 : 设置功能的契约类</p>
interface SettingContract {
    interface View : IView {
        /** 请求数据成功 */
        fun requestDataSuccess(data: PersonalResponse)

        /** 微信绑定成功 */
        fun weChatLoginSuccess(response: LoginResponse)

        /** 微信绑定失败 */
        fun weChatLoginFailed()
    }

    /**
     * requestData defaults hasDialog to true, and Kotlin overrides inherit this default, so calls
     * to SettingPresenter without an argument pass true.
     */
    interface Presenter : IPresenter<View> {
        /** 获取个人信息 */
        fun requestData(hasDialog: Boolean = true)

        /** 微信绑定 */
        fun weChatBind(code: String?)
    }

    interface Model : IModel {
        /** 获取个人信息 */
        fun requestData(): Observable<BaseResult<PersonalResponse>>

        /** 微信绑定 */
        fun weChatBind(code: String?): Observable<BaseResult<LoginResponse>>
    }
}

/*
 * Serves the settings screen by forwarding two requests to the shared Retrofit service: the
 * personal data fetch and the WeChat bind.
 */
package com.alvolor.mall.ui.setting.mvp.model

import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.setting.mvp.contract.SettingContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/// <p>类描述 : 设置功能的框架</p>
class SettingModel : BaseModel(), SettingContract.Model {
    override fun requestData(): Observable<BaseResult<PersonalResponse>> {
        return RetrofitHelper.service.getPersonal()
    }

    override fun weChatBind(code: String?): Observable<BaseResult<LoginResponse>> {
        // Binding reuses the service's weChatLogin call, so the result type is LoginResponse; a
        // null code is passed through unchanged.
        return RetrofitHelper.service.weChatLogin(code)
    }
}

/*
 * Fetches the help and feedback list by returning the shared Retrofit service's Observable as is,
 * without subscribing or adding schedulers; it takes no arguments, so every call makes the same
 * request.
 */
package com.alvolor.mall.ui.setting.mvp.model

import com.alvolor.mall.bean.other.HelpFeedbackEntity
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.setting.mvp.contract.HelpFeedbackContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/// <p>类描述 : 帮助与反馈的框架</p>
class HelpFeedbackModel : BaseModel(), HelpFeedbackContract.Model {

    override fun getList(): Observable<BaseResult<HelpFeedbackEntity>> {
        return RetrofitHelper.service.getHelpFeedbackList()
    }
}

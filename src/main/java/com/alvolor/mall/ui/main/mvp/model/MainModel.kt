/*
 * Groups the main screen's network calls: parsing a KouLing text, signing in with a WeChat code,
 * and checking for an app update by version name. Each is forwarded directly to the RetrofitHelper
 * service.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.goods.GoodsKongLingResponse
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.MainContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class MainModel : BaseModel(), MainContract.Model {
    override fun parseKouLing(content: String): Observable<BaseResult<GoodsKongLingResponse>> {
        return RetrofitHelper.service.parseKouLing(content)
    }

    /**
     * The code is nullable and is forwarded without a check, so any null handling is left to the
     * service.
     */
    override fun weChatLogin(code: String?): Observable<BaseResult<LoginResponse>> {
        return RetrofitHelper.service.weChatLogin(code)
    }

    override fun checkForUpdate(versionName: String): Observable<BaseResult<CheckForUpdateEntity>> {
        return RetrofitHelper.service.checkForUpdate(versionName)
    }
}

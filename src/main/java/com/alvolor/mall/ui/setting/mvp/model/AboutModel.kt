/*
 * Supplies the about screen's update check by forwarding the version name to the shared Retrofit
 * service and returning its Observable unchanged.
 */
package com.alvolor.mall.ui.setting.mvp.model

import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.http.Api
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.setting.mvp.contract.AboutContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

/// <p>类描述 : 关于的功能框架</p>
class AboutModel : BaseModel(), AboutContract.Model {

    override fun checkForUpdate(versionName: String): Observable<BaseResult<CheckForUpdateEntity>> {
        // The Observable is returned without subscribing or adding schedulers.
        return RetrofitHelper.service.checkForUpdate(versionName)
    }
}

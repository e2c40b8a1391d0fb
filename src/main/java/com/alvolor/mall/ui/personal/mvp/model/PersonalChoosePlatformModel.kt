/*
 * Model for the platform picker: one call loads the platform list and one saves the chosen
 * platform, both returned unsubscribed to the presenter.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalChoosePlatformEntity
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalChoosePlatformContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalChoosePlatformModel : BaseModel(), PersonalChoosePlatformContract.Model {

    override fun requestList(): Observable<BaseResult<PersonalChoosePlatformEntity>> {
        return RetrofitHelper.service.getPlatformList()
    }

    override fun updateChoosePlatform(origin: String): Observable<BaseResult<Any>> {
        // The origin string is forwarded unchanged as the platform to mark as default.
        return RetrofitHelper.service.updateDefaultPlatform(origin)
    }
}

/*
 * Model for the invite screen; it sends the entered code to the service and returns the Observable
 * unsubscribed.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalInviteContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalInviteModel : BaseModel(), PersonalInviteContract.Model {

    override fun submitData(acquireCode: String): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.inputInvite(acquireCode)
    }
}

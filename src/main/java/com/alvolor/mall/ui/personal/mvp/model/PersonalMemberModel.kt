/*
 * Model for the membership screen; it fetches the member data as an Observable that the presenter
 * subscribes to and handles.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalVipEntity
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalMemberContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalMemberModel : BaseModel(), PersonalMemberContract.Model {

    override fun requestData(): Observable<BaseResult<PersonalVipEntity>> {
        return RetrofitHelper.service.getMemberData()
    }
}

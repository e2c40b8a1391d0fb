/*
 * Model for the personal profile: it loads the profile and updates one field at a time through the
 * same five-slot modifyPersonal call, returning each Observable for the presenter to subscribe to.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalModel : BaseModel(), PersonalContract.Model {

    override fun requestData(): Observable<BaseResult<PersonalResponse>> {
        return RetrofitHelper.service.getPersonal()
    }

    override fun modifyAvatar(avatar: String): Observable<BaseResult<Any>> {
        // Each modify method fills exactly one slot and passes null for the other four: avatar is
        // first, gender third and birthday fourth.
        return RetrofitHelper.service.modifyPersonal(avatar, null, null, null, null)
    }

    override fun modifyGender(gender: Int): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.modifyPersonal(null, null, gender, null, null)
    }

    override fun modifyBirthday(birthday: String): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.modifyPersonal(null, null, null, birthday, null)
    }
}

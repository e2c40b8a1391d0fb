/*
 * Model for editing text fields of the profile; it uses the same five-slot modifyPersonal call as
 * PersonalModel and returns the Observable unsubscribed.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalModifyContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalModifyModel : BaseModel(), PersonalModifyContract.Model {

    override fun modifyNickname(nickname: String): Observable<BaseResult<Any>> {
        // Nickname fills the second slot; profession, below, fills the fifth.
        return RetrofitHelper.service.modifyPersonal(null, nickname, null, null, null)
    }

    override fun modifyProfession(profession: String): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.modifyPersonal(null, null, null, null, profession)
    }
}

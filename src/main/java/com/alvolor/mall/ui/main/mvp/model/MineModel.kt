/*
 * Supplies the personal page with the user's profile data and member data. Each is a single
 * RetrofitHelper service call returned unchanged.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.personal.PersonalMemberResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.MineContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class MineModel : BaseModel(), MineContract.Model {
    override fun getUserData(): Observable<BaseResult<PersonalResponse>> {
        return RetrofitHelper.service.getPersonal()
    }

    /**
     * The position is passed through as given, and no range is checked here.
     */
    override fun getMemberData(position: Int): Observable<BaseResult<PersonalMemberResponse>> {
        return RetrofitHelper.service.getMember(position)
    }
}

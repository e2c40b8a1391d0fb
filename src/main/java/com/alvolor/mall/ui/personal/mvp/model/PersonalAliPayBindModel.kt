/*
 * Model for binding a withdrawal account; each method only builds an Observable from the shared
 * Retrofit service, and the presenter subscribes to it.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.personal.PersonalAliPayBindResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalAliPayBindContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalAliPayBindModel : BaseModel(), PersonalAliPayBindContract.Model {

    override fun bindAliPay(name: String, account: String): Observable<BaseResult<Any>> {
        // The account type is fixed to Constants.BIND_ALI_PAY here, while getBind lets the caller
        // pick which bound type to read.
        return RetrofitHelper.service.bindWithdrawAccount(Constants.BIND_ALI_PAY, name, account)
    }

    override fun getBind(type: Int): Observable<BaseResult<PersonalAliPayBindResponse>> {
        return RetrofitHelper.service.getBindAccount(type)
    }
}

/*
 * Model for the withdraw screen: it fetches the current earnings, fetches the minimum-withdrawal
 * settings and submits a withdrawal, each as an Observable the presenter subscribes to.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.bean.personal.PersonalMinWithdrawResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalWithdrawModel : BaseModel(), PersonalWithdrawContract.Model {

    override fun requestWithdraw(): Observable<BaseResult<PersonalEarningsResponse>> {
        // Uses the no-argument getMyEarnings overload, unlike PersonalEarningsModel, which passes
        // five filters.
        return RetrofitHelper.service.getMyEarnings()
    }

    override fun requestMinWithdraw(): Observable<BaseResult<PersonalMinWithdrawResponse>> {
        // The general-settings endpoint is read here as a PersonalMinWithdrawResponse.
        return RetrofitHelper.service.getGeneralSettings()
    }

    /**
     * This overload is told apart from the no-argument requestWithdraw only by its parameters; the
     * amount is sent as a String.
     */
    override fun requestWithdraw(withdrawMoney: String, withdrawType: Int): Observable<BaseResult<Any>> {
        return RetrofitHelper.service.requestWithdraw(withdrawMoney, withdrawType)
    }
}

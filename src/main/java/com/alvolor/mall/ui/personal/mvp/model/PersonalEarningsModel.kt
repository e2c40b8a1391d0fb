/*
 * Model for the earnings screen: it passes five integer filters to the service and returns the
 * earnings response as an Observable for the presenter to subscribe to.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalEarningsContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalEarningsModel : BaseModel(), PersonalEarningsContract.Model {

    override fun getMyEarnings(
        dayType: Int,
        orderType: Int,
        queryType: Int,
        shareOrigin: Int,
        shopOrigin: Int
    ): Observable<BaseResult<PersonalEarningsResponse>> {
        // The arguments are positional Ints in the service's order, so swapping any two still
        // compiles but sends the wrong filter values.
        return RetrofitHelper.service.getMyEarnings(dayType, orderType, queryType, shareOrigin, shopOrigin)
    }
}

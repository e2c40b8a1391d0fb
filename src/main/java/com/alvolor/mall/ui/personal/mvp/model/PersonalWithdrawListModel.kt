/*
 * Model for the paged withdrawal history; it forwards the paging values and the optional status
 * filter to the service.
 */
package com.alvolor.mall.ui.personal.mvp.model

import com.alvolor.mall.bean.personal.PersonalWithdrawListResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawListContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import io.reactivex.Observable

class PersonalWithdrawListModel : BaseModel(), PersonalWithdrawListContract.Model {

    override fun requestOrder(
        page: Int,
        limit: Int,
        withdrawStatus: Int?
    ): Observable<BaseResult<PersonalWithdrawListResponse>> {
        // withdrawStatus may be null and is passed through as is, with no default applied here.
        return RetrofitHelper.service.getWithdrawList(page, limit, withdrawStatus)
    }
}

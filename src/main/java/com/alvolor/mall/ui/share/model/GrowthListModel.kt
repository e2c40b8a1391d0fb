/*
 * Model for the growth list that hands each page request straight to RetrofitHelper.service and
 * returns its Observable without adding any operators of its own.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.share.GrowthListResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.GrowthListContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class GrowthListModel : BaseModel(), GrowthListContract.Model {
    override fun growthList(page: Int): Observable<BaseResult<GrowthListResponse>> {
        return RetrofitHelper.service.growthList(page)
    }

}

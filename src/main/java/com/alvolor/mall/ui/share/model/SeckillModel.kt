/*
 * Model for two independent requests, the seckill time list and the home handpick data, each
 * returned directly from RetrofitHelper.service with no operators added.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.share.SeckillTimeBean
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.SeckillContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class SeckillModel : BaseModel(), SeckillContract.Model {
    override fun querySeckillTimeList(): Observable<BaseResult<List<SeckillTimeBean>>> {
        return RetrofitHelper.service.querySeckillTimeList()
    }

    override fun getHomeHandpick(): Observable<BaseResult<HomeHandpickResponse>> {
        // Always passes null as the only argument, because the contract offers no way to supply
        // that argument.
        return RetrofitHelper.service.getHomeHandpick(null)
    }

}

/*
 * Model that forwards a seckill page query to RetrofitHelper.service.querySeckillPage.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.home.SeckillActivityResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.SeckillPagerContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class SeckillPagerModel : BaseModel(), SeckillPagerContract.Model {
    override fun querySeckillPage(
        origin: Int,
        seckillId: Int,
        page: Int
    ): Observable<BaseResult<SeckillActivityResponse>> {
        // origin, seckillId and page are passed in the order they are received, with no checks on
        // their range.
        return RetrofitHelper.service.querySeckillPage(origin, seckillId, page)
    }
}

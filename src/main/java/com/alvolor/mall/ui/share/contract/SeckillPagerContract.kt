/*
 * Contract for fetching one page of a seckill activity, identified by origin and seckillId. The
 * Presenter and Model methods take the same three arguments in the same order.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.home.SeckillActivityResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class SeckillPagerContract {
    interface Model : IModel {
        fun querySeckillPage(origin: Int, seckillId: Int, page: Int): Observable<BaseResult<SeckillActivityResponse>>
    }

    interface View : IView {
        /**
         * Receives a nullable response, so a success may carry no data.
         */
        fun querySeckillPageSuccess(data: SeckillActivityResponse?)
        fun querySeckillPageFailed()
    }

    interface Presenter : IPresenter<View> {
        fun querySeckillPage(origin: Int, seckillId: Int, page: Int)
    }
}

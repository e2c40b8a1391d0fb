/*
 * Pairs two separate loads, the seckill time list and the home handpick data. Each has its own
 * Model Observable and its own success and failure callbacks on the View, and neither call takes
 * arguments or depends on the other's result.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.share.SeckillTimeBean
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class SeckillContract {
    interface Model : IModel {
        fun querySeckillTimeList(): Observable<BaseResult<List<SeckillTimeBean>>>
        fun getHomeHandpick(): Observable<BaseResult<HomeHandpickResponse>>
    }

    interface View : IView {
        /**
         * The time list arrives as a nullable List, so both null and empty must be handled.
         */
        fun querySeckillTimeListSuccess(data: List<SeckillTimeBean>?)
        fun querySeckillTimeListFailed()

        fun getHomeHandpickSuccess(data: HomeHandpickResponse?)
        fun getHomeHandpickFailed()
    }

    interface Presenter : IPresenter<View> {
        fun querySeckillTimeList()
        fun getHomeHandpick()
    }
}

/*
 * Contract for a paged red packet list query keyed by keyWord and page. The View is told either of
 * a nullable response or of a failure that carries no details.
 */
package com.alvolor.mall.ui.share.contract

import com.alvolor.mall.bean.share.RedPacketResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

class RedPacketContract {
    interface Model : IModel {
        fun redPacketList(keyWord: Int, page: Int): Observable<BaseResult<RedPacketResponse>>
    }

    interface View : IView {
        fun redPacketListSuccess(data: RedPacketResponse?)
        fun redPacketListFailed()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the same two arguments, in the same order, as Model.redPacketList.
         */
        fun redPacketList(keyWord: Int, page: Int)
    }
}

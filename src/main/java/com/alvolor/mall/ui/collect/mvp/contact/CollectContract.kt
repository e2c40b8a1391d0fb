/*
 * Declares two MVP contracts for favourited goods. Model, View and Presenter cover adding one
 * goods id passed as a String and removing ids passed as a JSONArray, with success and failure
 * callbacks that carry a message. ModelMain, ViewMain and PresenterMain serve a paged list. The
 * presenter asks the model for a page, and the view's list callbacks get the loadMore flag back so
 * it can tell a first load from a further page.
 */
package com.alvolor.mall.ui.collect.mvp.contact

import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

import org.json.JSONArray

interface CollectContract {

    interface Model : IModel {
        fun collected(goodsId: String): Observable<BaseResult<Any>>

        fun cancelCollected(goodsId: JSONArray): Observable<BaseResult<Any>>
    }

    interface View : IView {
        fun getCollectedSuccess(msg: String)

        fun getCollectedFailed(msg: String)

        fun getCancelCollectedSuccess(msg: String)

        fun getCancelCollectedFailed(msg: String)
    }

    interface Presenter {
        fun collected(goodsId: String)

        fun cancelCollected(goodsId: JSONArray)
    }

    interface ModelMain : IModel {
        fun getCollectList(page: Int, limit: Int): Observable<BaseResult<HomeGoodsResponse>>

        fun cancelCollected(goodsId: JSONArray): Observable<BaseResult<Any>>
    }

    interface ViewMain : IView {
        fun getCollectListSuccess(response: HomeGoodsResponse?, loadMore: Boolean)

        fun getCollectListFailed(loadMore: Boolean)

        fun getCancelCollectedSuccess(msg: String)

        fun getCancelCollectedFailed(msg: String)
    }

    interface PresenterMain : IPresenter<ViewMain> {
        fun getCollectList(page: Int, limit: Int, loadMore: Boolean)

        fun cancelCollected(goodsId: JSONArray)
    }
}

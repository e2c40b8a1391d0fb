/*
 * Declares the view, model and presenter roles for loading a category list by level and the
 * children of one category by parent id. The presenter calls the model's Observables and reports
 * each outcome to a success or failed view callback. Child results reach the view as a mutable
 * list of items, not as the response wrapper the model returns.
 */
package com.alvolor.mall.ui.goods.mvp.contact

import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

import io.reactivex.Observable

interface GoodsCategoriesContract {

    interface View : IView {
        fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?)
        fun getGoodsCategoriesFailed()
        fun getCategoriesChildSuccess(data: MutableList<HomeGoodsCategoryChildResponseItem>)
        fun getCategoriseChildFailed()
    }

    interface Model : IModel {
        fun getGoodsCategories(catLevel: Int?): Observable<BaseResult<HomeGoodsCategoriesResponse>>
        fun getGoodsCategoriesChild(parentCid: String?): Observable<BaseResult<HomeGoodsCategoryChildResponse>>
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsCategories(catLevel: Int?)
        fun getGoodsCategoriesChild(parentCid: String?)
    }
}

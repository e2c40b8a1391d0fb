/*
 * Loads a home category screen's data through four loaders. Each one asks the model for an
 * observable, runs it through the shared request extension and passes the outcome to the view's
 * matching success or failure method. If the model or the returned observable is null, the call
 * does nothing, so the view gets neither callback.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsTagEntity
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HomeCategoryContract
import com.alvolor.mall.ui.main.mvp.model.HomeCategoryModel
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BasePresenter

class HomCategoryPresenter :
    BasePresenter<HomeCategoryContract.Model, HomeCategoryContract.View>(),
    HomeCategoryContract.Presenter {

    override fun createModel(): HomeCategoryContract.Model? = HomeCategoryModel()

    override fun getCategory(parentCid: String?) {
        // Inside run, this is the model, so request receives the model, not the presenter, as its
        // first argument.
        mModel?.run {
            getCategory(parentCid)?.let { observable ->
                observable.request(this, mView, false, { result: BaseResult<HomeGoodsCategoryChildResponse>? ->
                    result?.let {
                        // Runs only for a non-null result, and result.data is passed on even when
                        // it is null.
                        mView?.getCategoryChildSuccess(result.data)
                    }
                }, {
                    mView?.getCategoryChildFailed()
                })
            }
        }
    }


    override fun getHandpick(parentCid: String?) {
        mModel?.run {
            getHandpick(parentCid)?.let { observable ->
                observable.request(this, mView, false, { result: BaseResult<HomeHandpickResponse>? ->
                    result?.let {
                        mView?.getHandpickSuccess(result.data)
                    }
                }, {
                    mView?.getHandpickFailed()
                })
            }
        }
    }

    override fun getGoodsData(
        page: Int, categoryId: String?, origin: Int?, limit: Int, keyWord: Int?, refresh: Boolean,
        loadMore: Boolean, loading: Boolean
    ) {
        mModel?.run {
            // Only this loader passes the caller's loading flag to request. The refresh and
            // loadMore flags are not used here; they only go back to the view, and a failure
            // reports just loadMore.
            getGoodsData(page, categoryId, origin, limit, keyWord)?.let { observable ->
                observable.request(this, mView, loading, { result: BaseResult<HomeGoodsResponse>? ->
                    result?.let {
                        mView?.getGoodsSuccess(result.data, refresh, loadMore)
                    }
                }, {
                    mView?.getGoodsFailed(loadMore)
                })
            }
        }
    }

    override fun getTagGoods(categoryId: String?) {
        mModel?.run{
            // Follows the same pattern as getCategory, with loading fixed at false.
            getTagGoods(categoryId)?.let { observable ->
                observable.request(this, mView, false, { result: BaseResult<HomeGoodsTagEntity>? ->
                    result?.let {
                        mView?.getTagGoodsSuccess(result.data)
                    }
                }, {
                    mView?.getTagGoodsFailed()
                })
            }
        }
    }
}

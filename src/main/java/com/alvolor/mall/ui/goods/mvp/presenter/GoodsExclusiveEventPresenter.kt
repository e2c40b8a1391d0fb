/*
 * Loads data for an exclusive-event goods screen: each method asks the model for a request object
 * and passes it to the shared request extension with the model, the view, a loading flag and two
 * callbacks. The success callback forwards the payload's data field to the matching view success
 * method, and the failure callback calls the matching failed method. Only the inherited mModel and
 * mView are shared, so the four loads are independent and can be called in any order.
 */
package com.alvolor.mall.ui.goods.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.goods.mvp.contact.GoodsExclusiveEventContract
import com.alvolor.mall.ui.goods.mvp.model.GoodsExclusiveEventModel
import com.alvolor.mylibrary.mvp.BasePresenter

class GoodsExclusiveEventPresenter : BasePresenter<GoodsExclusiveEventContract.Model, GoodsExclusiveEventContract.View>(),
         GoodsExclusiveEventContract.Presenter{

    /**
     * Returns a fresh GoodsExclusiveEventModel; the methods below reach the model only through the
     * nullable mModel, and when it is null they return without calling either view callback.
     */
    override fun createModel(): GoodsExclusiveEventContract.Model? {
        return GoodsExclusiveEventModel()
    }

    override fun getGoodsCategories(catLevel: Int) {
        mModel?.getGoodsCategories(catLevel)?.let {
            it.request(
                mModel, mView,
                isShowLoading = false,
                { result ->
                    result?.also {
                        // Runs only for a non-null result; a null result reports neither success
                        // nor failure to the view.
                        mView?.getGoodsCategoriesSuccess(it.data)
                    }
                },
                { mView?.getGoodsCategoriesFailed() }
            )
        }
    }

    override fun getGoodsData(
        page: Int,
        limit: Int,
        activityId: String?,
        type: Int?,
        categoryId: String?,
        minOriginalPrice: String?,
        maxOriginalPrice: String?,
        loadMore: Boolean
    ) {
        mModel?.getGoodsData(page, limit, activityId, type, categoryId, minOriginalPrice, maxOriginalPrice)?.let {
            it.request(
                mModel, mView,
                isShowLoading = false,
                { result ->
                    result?.also {
                        // loadMore is passed unchanged to both the success and the failure
                        // callback, tying each response to the kind of load that started it.
                        mView?.getGoodsSuccess(it.data, loadMore)
                    }
                },
                { mView?.getGoodsFailed(loadMore) }
            )
        }
    }

    override fun getExclusiveEvent(activityId: String?) {
        mModel?.getExclusiveEvent(activityId)?.let {
            // Only this request in the presenter passes isShowLoading = true.
            it.request(
                mModel, mView,
                isShowLoading = true,
                { result ->
                    result?.also {
                        mView?.getExclusiveEventSuccess(it.data)
                    }
                },
                { mView?.getExclusiveEventFailed() }
            )
        }
    }

    override fun getExclusiveEventGroup(activityId: String?) {
        mModel?.getExclusiveEventGroup(activityId)?.let {
            it.request(
                mModel, mView,
                isShowLoading = false,
                { result ->
                    result?.also {
                        mView?.getExclusiveEventGroupSuccess(it.data)
                    }
                },
                { mView?.getExclusiveEventGroupFailed() }
            )
        }
    }
}

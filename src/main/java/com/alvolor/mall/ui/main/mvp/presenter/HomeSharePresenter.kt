/*
 * Asks HomeShareModel for the share tags and reports the outcome to the view: the response's data
 * on success, a bare failure call otherwise; a null response or a null mModel notifies nothing.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.HomeShareContract
import com.alvolor.mall.ui.main.mvp.model.HomeShareModel
import com.alvolor.mylibrary.mvp.BasePresenter

class HomeSharePresenter : BasePresenter<HomeShareContract.Model, HomeShareContract.View>(),
    HomeShareContract.Presenter {

    override fun createModel(): HomeShareContract.Model? {
        return HomeShareModel()
    }

    override fun getShareTag() {
        mModel?.getShareTag()
            ?.request(mModel, mView, false, {
                it?.let { mView?.getShareTagSuccess(it.data) }
            }, {
                mView?.getShareTagFailed()
            })
    }
}

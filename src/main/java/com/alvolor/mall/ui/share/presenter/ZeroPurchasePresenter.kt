/*
 * Each method gets a call from the model built by createModel, runs it through the shared request
 * extension, and reports data or failure to the view's paired callbacks.
 */
package com.alvolor.mall.ui.share.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.share.contract.ZeroPurchaseContract
import com.alvolor.mall.ui.share.model.ZeroPurchaseModel
import com.alvolor.mylibrary.mvp.BasePresenter

class ZeroPurchasePresenter : BasePresenter<ZeroPurchaseContract.Model, ZeroPurchaseContract.View>(),ZeroPurchaseContract.Presenter{
    override fun createModel(): ZeroPurchaseContract.Model? {
        return ZeroPurchaseModel()
    }

    override fun getZeroPurchase(page: Int?) {
        // The page stays nullable and is passed to the model unchanged.
        mModel?.apply { getZeroPurchase(page)?.request(mModel, mView, false, {
            it?.let { result -> mView?.getZeroPurchaseSuccess(result.data) }
        },{
            mView?.getZeroPurchaseFailed()
        } )}
    }

    override fun queryBuyNumber(memberId: String, spuId: String) {
        mModel?.apply { queryBuyNumber(memberId,spuId)?.request(mModel, mView, false, {
            it?.let { result -> mView?.queryBuyNumberSuccess(result.data) }
        },{
            // Only this failure path passes request's error argument on to the view.
            mView?.queryBuyNumberFailed(it)
        } )}
    }

    override fun checkZeroCount(goldRushUrl: String, spuId: String) {
        mModel?.apply { checkZeroCount(goldRushUrl,spuId)?.request(mModel, mView, true, {
            // The result's data is dropped, and checkZeroCountSuccess fires only when the result
            // is non-null.
            it?.let { mView?.checkZeroCountSuccess() }
        },{
            mView?.checkZeroCountFailed()
        } )}
    }

}

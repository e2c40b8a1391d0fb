/*
 * Presenter for account binding: it takes calls from the view, runs the model's Observables
 * through the shared request extension and reports the results back to the view.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalAliPayBindContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalAliPayBindModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalAliPayBindPresenter : BasePresenter<PersonalAliPayBindContract.Model, PersonalAliPayBindContract.View>(),
    PersonalAliPayBindContract.Presenter {

    override fun createModel(): PersonalAliPayBindContract.Model? {
        return PersonalAliPayBindModel()
    }

    override fun bindAliPay(name: String, account: String) {
        // On success the server's msg is passed to the view, or an empty string when the result or
        // its msg is null.
        mModel?.bindAliPay(name, account)?.request(mModel, mView, onSuccess = {
            mView?.bindSuccess(it?.msg ?: "")
        }, onFailed = {
            mView?.bindFailed()
        })
    }

    override fun getBind(type: Int) {
        // Reading the bound account has an empty failure handler, so on error the view gets no
        // callback.
        mModel?.getBind(type)?.request(mModel, mView, onSuccess = {
            it?.let {
                mView?.getBindSuccess(it.data)
            }
        }, onFailed = {

        })
    }
}

/*
 * Presenter for the platform picker: it runs the list and update Observables through the request
 * extension and routes each outcome to a matching success or failed callback on the view.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalChoosePlatformContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalChoosePlatformModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalChoosePlatformPresenter :
    BasePresenter<PersonalChoosePlatformContract.Model, PersonalChoosePlatformContract.View>(),
    PersonalChoosePlatformContract.Presenter {

    override fun createModel(): PersonalChoosePlatformContract.Model? {
        return PersonalChoosePlatformModel()
    }

    override fun requestList() {
        // The request arguments are positional: after the model and view comes true, then the
        // success lambda, then the failure lambda, in that order.
        mModel?.requestList()?.request(mModel, mView, true, {
            // A null result calls neither requestListSuccess nor requestListFailed.
            it?.let {
                mView?.requestListSuccess(it.data)
            }
        }, {
            mView?.requestListFailed()
        })
    }

    override fun updateChoosePlatform(origin: String) {
        mModel?.updateChoosePlatform(origin)?.request(mModel, mView, true, {
            // The response body is not read; any success only tells the view that the update went
            // through.
            mView?.updateChoosePlatformSuccess()
        }, {
            mView?.updateChoosePlatformFailed()
        })
    }
}

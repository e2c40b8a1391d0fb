/*
 * Fetches the user's earnings through PersonalEarningsModel, which BasePresenter holds as mModel
 * after createModel supplies it. getMyEarnings forwards its five filter codes to the model. It
 * passes hasDialog positionally to the request helper along with a success lambda and a failure
 * lambda, and each lambda calls back into the view.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalEarningsContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalEarningsModel
import com.alvolor.mylibrary.mvp.BasePresenter

class PersonalEarningsPresenter :
    BasePresenter<PersonalEarningsContract.Model, PersonalEarningsContract.View>(),
    PersonalEarningsContract.Presenter {

    override fun createModel(): PersonalEarningsContract.Model? = PersonalEarningsModel()

    override fun getMyEarnings(
        dayType: Int,
        orderType: Int,
        queryType: Int,
        shareOrigin: Int,
        shopOrigin: Int,
        hasDialog: Boolean
    ) {
        mModel?.getMyEarnings(dayType, orderType, queryType, shareOrigin, shopOrigin)?.request(
            mModel,
            mView,
            hasDialog,
            {
                // A null response reaches neither view callback, so the view gets no signal in
                // that case.
                if (it != null) {
                    mView?.getMyEarningsSuccess(it.data)
                }
            },
            {
                mView?.getMyEarningsFailed()
            })
    }
}

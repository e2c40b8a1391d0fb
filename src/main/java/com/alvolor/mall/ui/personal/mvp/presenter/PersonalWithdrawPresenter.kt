/*
 * Drives the withdrawal screen: each method asks the model for one call, runs it through the
 * shared request extension and reports the outcome to the view. Both overloads of requestWithdraw
 * report failure through requestWithdrawFailed, so the view gets the same signal from either.
 */
package com.alvolor.mall.ui.personal.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawContract
import com.alvolor.mall.ui.personal.mvp.model.PersonalWithdrawModel
import com.alvolor.mylibrary.mvp.BasePresenter

/**
 * 描述:用户提现presenter层
 */
class PersonalWithdrawPresenter : BasePresenter<PersonalWithdrawContract.Model, PersonalWithdrawContract.View>(), PersonalWithdrawContract.Presenter {
    override fun createModel(): PersonalWithdrawContract.Model? {
        return PersonalWithdrawModel()
    }

    /**
     * Passes false explicitly as the third argument, unlike the two calls below.
     */
    override fun requestWithdraw() {
        mModel?.requestWithdraw()?.request(mModel, mView, false,
            { task ->
                task?.let {
                    mView?.requestWithdrawSuccess(task.data)
                }
            },
            { error ->
                mView?.requestWithdrawFailed()
            })
    }

    // loading flag left at its default
    override fun requestMinWithdraw() {
        mModel?.requestMinWithdraw()?.request(mModel, mView,
            onSuccess = { task ->
                task?.let {
                    mView?.requestMinWithdrawSuccess(task.data)
                }
            },
            onFailed = { error ->
                mView?.requestMinWithdrawFailed()
            })
    }


    /**
     * Success carries no data here, and a null task skips the view entirely rather than counting
     * as a failure.
     */
    override fun requestWithdraw(withdrawMoney: String, withdrawType: Int) {
        mModel?.requestWithdraw(withdrawMoney, withdrawType)?.request(mModel, mView,
            onSuccess = { task ->
                task?.let {
                    mView?.requestWithdrawSuccess()
                }
            },
            onFailed = { error ->
                mView?.requestWithdrawFailed()
            })
    }
}

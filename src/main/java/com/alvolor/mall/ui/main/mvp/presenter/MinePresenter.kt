/*
 * Requests the user's data and member data from MineModel and hands the response's data, or a
 * failure notice, to the view; with a null mModel or a null response the view hears nothing.
 */
package com.alvolor.mall.ui.main.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.main.mvp.contract.MineContract
import com.alvolor.mall.ui.main.mvp.model.MineModel
import com.alvolor.mylibrary.mvp.BasePresenter

class MinePresenter : BasePresenter<MineContract.Model, MineContract.View>(),
    MineContract.Presenter {

    override fun createModel(): MineContract.Model? {
        return MineModel()
    }

    override fun getUserData() {
        mModel?.getUserData()?.request(mModel, mView, false, {
            it?.let {
                mView?.getUserDataSuccess(it.data)
            }
        }, {
            mView?.getUserDataFailed()
        })
    }

    override fun getMemberData(position: Int) {
        // position is forwarded to the model as is, with no range check here.
        mModel?.getMemberData(position)?.request(mModel, mView, false, {
            it?.let {
                mView?.getMemberDataSuccess(it.data)
            }
        }, {
            mView?.getMemberDataFailed()
        })
    }
}

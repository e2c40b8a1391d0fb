/*
 * Declares the main screen contract for WeChat login, update checks and parseKouLing. Each
 * presenter call maps to one model Observable and to a success and failed pair on the view.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.goods.GoodsKongLingResponse
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface MainContract {

    interface Model : IModel {
        fun weChatLogin(code: String?): Observable<BaseResult<LoginResponse>>

        fun checkForUpdate(versionName: String): Observable<BaseResult<CheckForUpdateEntity>>

        fun parseKouLing(content: String): Observable<BaseResult<GoodsKongLingResponse>>
    }

    interface View : IView {
        fun weChatLoginSuccess(response: LoginResponse)
        fun weChatLoginFailed()

        /**
         * Update data is non-null on success, whereas parseKouLingSuccess may get null.
         */
        fun checkForUpdateSuccess(data: CheckForUpdateEntity)
        fun checkForUpdateFailed()

        fun parseKouLingSuccess(data: GoodsKongLingResponse?)
        fun parseKouLingFailed()
    }

    interface Presenter : IPresenter<View> {
        fun weChatLogin(code: String?)
        fun checkForUpdate(versionName: String)
        fun parseKouLing(content: String)
    }
}

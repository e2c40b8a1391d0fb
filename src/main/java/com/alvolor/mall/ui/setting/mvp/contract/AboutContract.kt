/*
 * Declares the MVP roles for the about screen's update check: the presenter takes a version name,
 * the model turns it into an Observable of the server result, and the view gets either the entity
 * or a bare failure.
 */
package com.alvolor.mall.ui.setting.mvp.contract

import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/// <p>类描述 : 关于的契约类</p>
interface AboutContract {
    interface View : IView {
        /** 检查更新成功 */
        fun checkForUpdateSuccess(data: CheckForUpdateEntity)

        /** 检查更新失败 */
        fun checkForUpdateFailed()
    }

    interface Presenter : IPresenter<View> {
        /** 检查版本更新 */
        fun checkForUpdate(versionName: String)
    }

    interface Model : IModel {
        /** 检查版本更新 */
        fun checkForUpdate(versionName: String): Observable<BaseResult<CheckForUpdateEntity>>
    }
}

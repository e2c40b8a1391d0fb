/*
 * Declares the MVP roles for loading the help and feedback list: the presenter's no-argument
 * getList triggers the model's Observable, and the view receives either the list entity or a
 * failure signal with no details.
 */
package com.alvolor.mall.ui.setting.mvp.contract

import com.alvolor.mall.bean.other.HelpFeedbackEntity
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

/// <p>类描述 : 帮助与反馈的契约类</p>
interface HelpFeedbackContract {
    interface View : IView {
        /** 获取列表成功 */
        fun getListSuccess(data: HelpFeedbackEntity)

        /** 获取列表失败 */
        fun getListFailed()
    }

    interface Presenter : IPresenter<View> {
        /** 获取列表数据 */
        fun getList()
    }

    interface Model : IModel {
        /** 获取列表数据 */
        fun getList(): Observable<BaseResult<HelpFeedbackEntity>>
    }
}

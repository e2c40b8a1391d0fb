/*
 * Declares the share tag contract that ShareFragment implements: getShareTag on the presenter
 * leads to getShareTagSuccess or getShareTagFailed on the view.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.share.ShareTagBean
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HomeShareContract {
    /**
     * P->M
     */
    interface Model : IModel {

        fun getShareTag(): Observable<BaseResult<MutableList<ShareTagBean>>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * data may be null, and ShareFragment then builds a pager with no pages.
         */
        fun getShareTagSuccess(data: MutableList<ShareTagBean>?)

        fun getShareTagFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        fun getShareTag()
    }
}

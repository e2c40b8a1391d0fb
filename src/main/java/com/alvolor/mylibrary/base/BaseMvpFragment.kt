/*
 * Fragment version of the MVP base. The presenter is created and attached in initView, which runs
 * from onViewCreated, and is detached in onDestroyView. Its lifetime therefore follows the view,
 * not the fragment, and each recreated view gets a new presenter.
 */
package com.alvolor.mylibrary.base

import android.view.View
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

/**
 * Fragment基类
 */
abstract class BaseMvpFragment<in V : IView, P : IPresenter<V>> : BaseFragment(), IView {
    protected var mPresenter: P? = null

    override fun initView(view: View) {
        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        mPresenter = null
    }

    /**
     * 创建一个新的Presenter
     *
     * @return 必须返回一个新的presenter
     */
    protected abstract fun createPresenter(): P
}

/*
 * Adds a presenter to BaseActivity. initView creates the presenter and attaches this activity as
 * its view, and onDestroy detaches and clears it. A subclass that overrides initView must call
 * super before using mPresenter.
 */
package com.alvolor.mylibrary.base

import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView

/**
 * Activity基类
 */
abstract class BaseMvpActivity<in V : IView, P : IPresenter<V>> : BaseActivity() {
    var mPresenter: P? = null
        protected set

    override fun initView() {
        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    /**
     * 创建一个新的Presenter
     *
     * @return 需要返回一个presenter
     */
    protected abstract fun createPresenter(): P
}

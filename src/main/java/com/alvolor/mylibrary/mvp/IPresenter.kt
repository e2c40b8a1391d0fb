/*
 * Binds a presenter to a view of type V and later releases that view.
 */
package com.alvolor.mylibrary.mvp

interface IPresenter<in V : IView> {
    fun attachView(mView: V)
    fun detachView()
}

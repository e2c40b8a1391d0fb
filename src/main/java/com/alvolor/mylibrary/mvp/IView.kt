/*
 * Loading, error and message display operations that a presenter calls on its view.
 */
package com.alvolor.mylibrary.mvp

interface IView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMsg: String)
    fun showMsg(msg: String)
    fun showDefaultMsg(msg: String)
}

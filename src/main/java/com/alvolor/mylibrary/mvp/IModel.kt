/*
 * Contract for models that collect Rx subscriptions and release them on detach.
 */
package com.alvolor.mylibrary.mvp

import io.reactivex.disposables.Disposable

interface IModel {
    fun addDisposable(disposable: Disposable?)
    fun onDetach()
}

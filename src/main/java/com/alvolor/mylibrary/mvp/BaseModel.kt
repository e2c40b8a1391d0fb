/*
 * Gives models one shared holder for Rx subscriptions. addDisposable collects them and onDetach
 * disposes them all. The lifecycle ON_DESTROY handler only unregisters the model as an observer,
 * so subscriptions are released only through onDetach.
 */
package com.alvolor.mylibrary.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseModel : IModel, LifecycleObserver {
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * The holder is created lazily, even for a null argument, so the first add after onDetach
     * starts a fresh one.
     */
    override fun addDisposable(disposable: Disposable?) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        if (disposable != null) {
            mCompositeDisposable?.add(disposable)
        }
    }

    override fun onDetach() {
        unDispose()
    }

    private fun unDispose() {
        // clear disposes every held subscription, and nulling the field lets addDisposable rebuild
        // the holder.
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}

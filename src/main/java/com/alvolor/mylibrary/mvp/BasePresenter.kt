package com.alvolor.mylibrary.mvp

/**
 * Base of every presenter: creates its model on attach and releases the model's requests on detach.
 */
abstract class BasePresenter<M : IModel, V : IView> : IPresenter<V> {
    var mModel: M? = null
    var mView: V? = null

    abstract fun createModel(): M?

    override fun attachView(mView: V) {
        this.mView = mView
        mModel = createModel()
    }

    override fun detachView() {
        mModel?.onDetach()
        mModel = null
        mView = null
    }
}

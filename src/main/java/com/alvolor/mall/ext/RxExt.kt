/*
 * Wraps an Observable of BaseResult in a one-call request helper, in three overloads that differ
 * in where feedback goes. Each applies SchedulerUtils.ioToMain() and subscribes an Observer that
 * registers the Disposable, checks connectivity and dispatches on the result code: 200 goes to
 * onSuccess, 401 opens the token-invalid dialog, and other codes are reported. The first two
 * report through an IView and toggle its loading state; the third uses toasts and an optional
 * CompositeDisposable.
 */
package com.alvolor.mall.ext

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.http.exception.ExceptionHandle
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IView
import com.alvolor.mylibrary.rx.SchedulerUtils
import com.alvolor.mylibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * desc   :  请求封装
 */
fun <T> Observable<BaseResult<T>>.request(
    model: IModel?, view: IView?,
    isShowLoading: Boolean = true,
    onSuccess: ((t: BaseResult<T>) -> Unit)? = null
) {
    // Non-200 codes are reported only as a view message; the caller gets no failure callback.
    this.compose(SchedulerUtils.ioToMain())
        .subscribe(object : Observer<BaseResult<T>> {
            override fun onComplete() {
                if (isShowLoading) view?.hideLoading()
            }

            // Loading is shown before the connectivity check, so the offline onComplete() call, a
            // plain method call, hides it again.
            override fun onSubscribe(d: Disposable) {
                if (isShowLoading) view?.showLoading()
                model?.run { addDisposable(d) }
                if (!NetworkUtils.isConnected()) {
                    view?.showDefaultMsg(StringUtils.getString(R.string.network_unavailable_tip))
                    onComplete()
                }
            }

            override fun onNext(t: BaseResult<T>) {
                when (t.code) {
                    // Any Exception thrown inside onSuccess is caught and dropped, so it never
                    // reaches onError.
                    200 -> try {
                        onSuccess?.invoke(t)
                    } catch (e: Exception) {
                    }
                    401 -> {
                        view?.showDefaultMsg(t.msg)
                        Tools.showTokenInvalidDialog()
                    }
                    else -> {
                        view?.showDefaultMsg(t.msg)
                    }
                }
            }

            // RxJava does not call onComplete after onError, so loading must be hidden here too.
            override fun onError(t: Throwable) {
                if (isShowLoading) view?.hideLoading()
                view?.showError(ExceptionHandle.handleException(t))

            }
        })

}

/**
 * Like the first overload, but onFailed gets the BaseResult for codes other than 200 and 401, and
 * null when the stream errors; 401 never reaches onFailed.
 */
fun <T> Observable<BaseResult<T>>.request(
    model: IModel?, view: IView?,
    isShowLoading: Boolean = true,
    onSuccess: ((t: BaseResult<T>) -> Unit)? = null,
    onFailed: ((t: BaseResult<T>?) -> Unit)? = null
) {

    this.compose(SchedulerUtils.ioToMain())
        .subscribe(object : Observer<BaseResult<T>> {
            override fun onComplete() {
                if (isShowLoading) view?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
                if (isShowLoading) view?.showLoading()
                model?.run { addDisposable(d) }
                if (!NetworkUtils.isConnected()) {
                    view?.showDefaultMsg(StringUtils.getString(R.string.network_unavailable_tip))
                    onComplete()
                }
            }

            override fun onNext(t: BaseResult<T>) {
                when (t.code) {
                    200 -> try {
                        onSuccess?.invoke(t)
                    } catch (e: Exception) {
                    }
                    401 -> {
                        view?.showDefaultMsg(t.msg)
                        Tools.showTokenInvalidDialog()
                    }
                    // 9012: only the failure callback, no message shown
                    9012 -> {
                        onFailed?.invoke(t)
                    }
                    else -> {
                        onFailed?.invoke(t)
                        view?.showDefaultMsg(t.msg)
                    }
                }
            }

            override fun onError(t: Throwable) {
                if (isShowLoading) view?.hideLoading()
                view?.showError(ExceptionHandle.handleException(t))
                // Null tells onFailed the failure was a thrown error rather than a server code;
                // the handled error was already shown through the view.
                onFailed?.invoke(null)

            }
        })
}

/**
 * The Disposable goes into mCompositeDisposable when one is given, and no loading state is
 * touched.
 */
fun <T> Observable<BaseResult<T>>.request(
    onSuccess: ((t: BaseResult<T>) -> Unit)? = null,
    onFailed: ((t: BaseResult<T>?) -> Unit)? = null,
    mCompositeDisposable: CompositeDisposable? = null
) {

    this.compose(SchedulerUtils.ioToMain())
        .subscribe(object : Observer<BaseResult<T>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable?.add(d)

                // Offline is reported by toast; onComplete is empty here, so this call does
                // nothing.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showToast(StringUtils.getString(R.string.network_unavailable_tip))
                    onComplete()
                }

            }

            override fun onNext(t: BaseResult<T>) {
                when (t.code) {
                    200 -> try {
                        onSuccess?.invoke(t)
                    } catch (e: Exception) {
                    }
                    401 -> {
                        Tools.showTokenInvalidDialog()
                    }
                    else -> {
                        // Covers every code except 200 and 401, with no message shown; the caller
                        // displays t.msg itself if needed.
                        onFailed?.invoke(t)
                    }
                }
            }

            // Errors are not shown to the user here; onFailed with null is the only signal.
            override fun onError(t: Throwable) {
                onFailed?.invoke(null)

            }
        })
}

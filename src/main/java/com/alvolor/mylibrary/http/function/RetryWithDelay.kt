/*
 * Has the shape of an RxJava retryWhen handler: each upstream error is paired with an attempt
 * number, and connection, timeout and HTTP errors resubscribe after a growing delay, while other
 * errors, or errors past the limit, end the stream.
 */
package com.alvolor.mylibrary.http.function

import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * @desc 出现异常时延迟重连
 */
class RetryWithDelay : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * 最大重试次数
     */
    private var maxRetryCount = 3

    /**
     * 每次重试间隔时间  单位毫秒
     */
    private var retryDelayMillis = 3000L

    constructor()

    constructor(retryDelayMillis: Long) {
        this.retryDelayMillis = retryDelayMillis
    }

    constructor(maxRetryCount: Int, retryDelayMillis: Long) {
        this.maxRetryCount = maxRetryCount
        this.retryDelayMillis = retryDelayMillis
    }

    override fun apply(observable: Observable<out Throwable>): Observable<*> {
        // The range holds maxRetryCount + 1 values so the error after the last retry still gets an
        // index; with the default 3, errors are numbered 1 to 4.
        return observable.zipWith(Observable.range(1, maxRetryCount + 1),{ throwable: Throwable, index: Int -> Wrapper(index, throwable)  })
            .flatMap { wrapper ->
                if ((wrapper.throwable is ConnectException
                            || wrapper.throwable is SocketTimeoutException
                            || wrapper.throwable is TimeoutException
                            || wrapper.throwable is HttpException)
                    && wrapper.index < maxRetryCount + 1) {
                    // The delay grows linearly: the defaults wait 3000, 6000 and then 9000 ms, and
                    // the fourth error fails the index check and is rethrown.
                    Observable.timer(retryDelayMillis * wrapper.index, TimeUnit.MILLISECONDS)
                } else {
                    Observable.error<Any>(wrapper.throwable)
                }
            }
    }

    private inner class Wrapper (val index: Int, val throwable: Throwable)
}

/*
 * Does upstream work on the Rx IO pool and delivers results on the Android main thread.
 */
package com.alvolor.mylibrary.rx.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<T> : BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())

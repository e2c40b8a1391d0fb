/*
 * Shows a group-purchase countdown driven by an RxJava timer. startCountDown takes the remaining
 * milliseconds and ticks once per second on the main thread, writing the formatted seconds left.
 * When the timer completes, or when the input is null or not positive, it writes the time-over
 * text. removeDisposable cancels a running timer.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.util.Tools

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.custom_goods_details_group_purchase_count_down.view.*

class CustomGoodsDetailsGroupPurchaseCountDownLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Handle to the running timer; removeDisposable is the only place it is disposed.
    private var mDisposable: Disposable? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.custom_goods_details_group_purchase_count_down, this)
    }

    fun startCountDown(countDown: Long?) {
        if (countDown != null && countDown > 0) {
            // Truncates to whole seconds, e.g. 5,999 ms becomes 5.
            val countDownSecond = countDown / 1000

            // Emits 0 up to countDownSecond - 1, the first value at once and then one per second,
            // so 5 shows 5, 4, 3, 2, 1 before completion writes the time-over text.
            mDisposable = Flowable.intervalRange(
                0,
                countDownSecond,
                0,
                1,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateContent(countDownSecond - it) }
                .doOnComplete {
                    tv_group_purchase_count_down.text =
                        StringUtils.getString(R.string.goods_group_purchase_time_over)
                }
                .subscribe()
        } else {
            tv_group_purchase_count_down.text =
                StringUtils.getString(R.string.goods_group_purchase_time_over)
        }
    }

    fun updateContent(countDown: Long) {
        tv_group_purchase_count_down.text = Tools.formatCountDownTime(countDown)
    }

    fun removeDisposable() {
        // Disposing stops both further ticks and the completion text.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }
}

/*
 * Renders a remaining time as separate hour, minute and second boxes and can drive them with a
 * once-per-second timer. startCountDown feeds each tick into updateContent, which can also be
 * called directly to show a fixed value. The timer stays in mDisposable until removeDisposable or
 * a new start.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.alvolor.mall.R
import com.alvolor.mylibrary.ext.toTimeFormat
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import android.widget.LinearLayout

class CustomGoodsDetailsCountDownLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_activity_count_down, this)
    }

    private var mDisposable: Disposable? = null

    fun startCountDown(countDown: Long) {
        // Milliseconds are truncated to seconds, and ticks show time down to 1. The completion
        // handler is empty, so the display stays at one second rather than zero. A running
        // countdown is stopped first.
        removeDisposable()
        val time = countDown / 1000
        mDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                updateContent(time - it)
            }
            .doOnComplete {
            }.subscribe()
    }

    /**
     * Splits seconds into hours, minutes and seconds by carrying, so 3725 gives 1, 2 and 5. Zero
     * or negative shows all zeros. Hours are not wrapped at 24, so 90000 shows 25.
     */
    fun updateContent(countDown: Long) {
        var hour = 0
        var minute = 0
        var second = 0
        if (countDown > 0) {
            second = countDown.toInt()
            if (second >= 60) {
                minute = second / 60
                second %= 60
                if (minute >= 60) {
                    hour = minute / 60
                    minute %= 60
                }
            }
        }
        findViewById<TextView>(R.id.tv_hour).text = hour.toTimeFormat()
        findViewById<TextView>(R.id.tv_minute).text = minute.toTimeFormat()
        findViewById<TextView>(R.id.tv_second).text = second.toTimeFormat()
    }

    /**
     * Does nothing when no timer has started or it is already disposed.
     */
    fun removeDisposable() {
        if (mDisposable?.isDisposed == false)
            mDisposable?.dispose()
    }
}

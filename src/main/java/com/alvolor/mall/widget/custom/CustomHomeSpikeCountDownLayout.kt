/*
 * Shows a countdown as hour, minute and second digit pairs, ticking once a second from an RxJava
 * interval. When the countdown reaches zero it posts an EventBus event. startCountDown owns the
 * single subscription in mDisposable. Nothing here stops it on detach, so removeDisposable is the
 * way to end ticks early.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvolor.mall.R
import com.alvolor.mylibrary.ext.toTimeFormat2
import com.obberen.xiaomeng.eventbus.BaseEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.custom_home_spike_count_down.view.*
import org.greenrobot.eventbus.EventBus

class CustomHomeSpikeCountDownLayout : LinearLayout {

    /**
     * Holds the running timer; replaced on every startCountDown.
     */
    private var mDisposable: Disposable? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_spike_count_down, this)
    }

    fun startCountDown(countDown: Long) {
        // Integer division drops the remainder, so 1999 ms counts from 1 s. Anything under 1000 ms
        // gives 0, which completes at once and posts the event.
        val countDownSecond: Long = countDown / 1000

        // Disposing first keeps two timers from writing to the same digit views.
        removeDisposable()
        // Emits 0 up to countDownSecond - 1, the first at once, so the display runs from the full
        // count down to 1 and completion then shows zero. Values arrive on the main thread because
        // they touch views.
        mDisposable = Flowable.intervalRange(0, countDownSecond, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    updateContent(countDownSecond - it)
                }
                .doOnComplete {
                    updateContent(0)
                    // Posted after the zero display, with code 2.
                    EventBus.getDefault().post(BaseEvent(2, String))
                }
                .subscribe()
    }

    fun updateContent(countDown: Long) {
        var hour = 0
        var minute = 0
        var second = 0

        // Non-positive input leaves all three at zero. For 3725 s: second 3725, minute 62, second
        // 5, then hour 1, minute 2. Hours are not wrapped at 24.
        if(countDown > 0) {
            second = countDown.toInt()
            if(second >= 60) {
                minute = (second / 60)
                second %= 60

                if(minute >= 60) {
                    hour = (minute / 60)
                    minute %= 60
                }
            }
        }

        val hourStrArr = hour.toTimeFormat2()
        val minuteStrArr = minute.toTimeFormat2()
        val secondStrArr = second.toTimeFormat2()

        // Elements 0 and 1 of each formatted value fill the first and second view of its pair.
        tv_hour1.text = hourStrArr[0]
        tv_hour2.text = hourStrArr[1]
        tv_minute1.text = minuteStrArr[0]
        tv_minute2.text = minuteStrArr[1]
        tv_second1.text = secondStrArr[0]
        tv_second2.text = secondStrArr[1]
    }

    fun removeDisposable() {
        if(mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

}

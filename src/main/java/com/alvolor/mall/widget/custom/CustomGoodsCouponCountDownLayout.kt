/*
 * Shows a coupon hint line and a seconds countdown that ends in a time-over message. setData
 * builds the hint, starts the countdown and then makes the countdown row visible. startCountDown
 * can also be called alone to restart the timer. The running subscription lives in mDisposable and
 * keeps ticking until removeDisposable or a later start, since nothing here stops it when the view
 * is detached.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CustomGoodsCouponCountDownLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_coupon_count_down, this)
    }

    /**
     * Holds the single live timer subscription; it is null before the first start.
     */
    private var mDisposable: Disposable? = null

    fun setData(hasReturnCash: Boolean, count: String?, countDown: Long?) {
        SpanUtils.with(findViewById(R.id.tv_coupon_count_down_hint))
            .append(if (hasReturnCash) StringUtils.getString(R.string.goods_details_coupon_count_down_hint2) else StringUtils.getString(
                R.string.goods_details_coupon_count_down_hint3
            ))
            .append(count ?: "")
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(14f), false, 2))
            .setForegroundColor(ColorUtils.getColor(R.color.green_2dad23))
            .setBold().append(StringUtils.getString(R.string.common_rmb_unit))
            .create()
        startCountDown(countDown)
        findViewById<LinearLayout>(R.id.ll_coupon_count_down).visibility = View.VISIBLE
    }

    fun startCountDown(countDown: Long?) {
        // A running countdown is stopped first. Null, zero or negative shows the time-over text
        // straight away, and no timer starts.
        removeDisposable()
        if (countDown == null || countDown <= 0) {
            findViewById<TextView>(R.id.tv_coupon_count_down).text = StringUtils.getString(R.string.common_time_over)
        } else {
            // Converts to whole seconds. For example, 3500 ms gives 3 ticks showing 3, 2 and 1.
            // Anything under 1000 ms gives zero ticks, so completion shows the time-over text at
            // once.
            val time = countDown / 1000
            // Ticks are timed on io but delivered on the main thread because they update views.
            // Each call replaces mDisposable, disposed above, with the new subscription.
            mDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    // it counts up from 0 by one per second, so time - it counts down from time to
                    // 1.
                    findViewById<TextView>(R.id.tv_coupon_count_down).text = Tools.formatCountDownTime(time - it, false)
                }
                .doOnComplete {
                    findViewById<TextView>(R.id.tv_coupon_count_down).text =
                        StringUtils.getString(R.string.common_time_over)
                }.subscribe()
        }
    }

    fun removeDisposable() {
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }
}

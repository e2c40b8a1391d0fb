/*
 * A login-form row for an SMS code with a send button that turns into a 60-second countdown. Taps
 * on the button ask the host through ISmsCodeCallBack to send a code; the host then calls
 * startCountDown, which blocks further taps until the countdown ends. The countdown subscription
 * lives until it completes or removeDisposable is called.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alvolor.mall.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CustomLoginSmsCodeInputLayout : LinearLayout {
    interface ISmsCodeCallBack {
        fun sendSmsCode()
    }

    var iSmsCodeCallBack: ISmsCodeCallBack? = null
    /**
     * Holds the latest countdown subscription; each start replaces it rather than clearing it.
     */
    private var mDisposable: Disposable? = null
    private var mCanSendCode = true

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_login_sms_code_input_layout, this)
        findViewById<TextView>(R.id.tv_sms_code).setOnClickListener {
            // Taps are ignored while a countdown runs or while no callback is set; the view never
            // starts the countdown itself.
            if (mCanSendCode) iSmsCodeCallBack?.sendSmsCode()
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun startCountDown() {
        // Emits 0 to 59 immediately and then one per second, so the label counts 60 down to 1.
        // After the last tick it shows the resend text and allows sending again. A running
        // countdown is stopped first.
        removeDisposable()
        mDisposable = Flowable.intervalRange(0L, 60L, 0, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The tick value runs 0 to 59, so the first tick shows 60 and the last shows 1;
                // login_seconds is a format string that takes that number as text.
                findViewById<TextView>(R.id.tv_sms_code).text = String.format(
                    context.getString(R.string.login_seconds),
                    (60 - it).toString()
                )
                // Set again on every tick and stays false until onComplete resets it.
                mCanSendCode = false
            }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_sms_code).text =
                    context.getString(R.string.login_send_sms_again)
                mCanSendCode = true
            }
            .subscribe()
    }

    fun setHintText(msg: String) {
        findViewById<TextView>(R.id.tv_hint).text = msg
    }

    fun removeDisposable() {
        // Does nothing when no countdown has started or it has already ended. Disposing
        // mid-countdown skips doOnComplete, so mCanSendCode stays false and the label keeps its
        // last number.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    fun getInput() = findViewById<EditText>(R.id.et_sms_code).text.toString()
}

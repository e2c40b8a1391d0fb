/*
 * A login-form row that pairs a captcha image with a text field. It inflates its layout once when
 * constructed, shows an image from a path through loadImage, and hands back the typed text through
 * getInput. Image taps go to an ICaptcha listener set by the host, so the host can fetch a fresh
 * image and pass its path back through loadImage.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ImageUtils

class CustomLoginCaptchaInputLayout : LinearLayout {
    /**
     * Callback the host implements to react to taps on the captcha image.
     */
    interface ICaptcha {
        fun loadCaptchaAgain()
    }

    var iCaptcha: ICaptcha? = null

    init {
        // Runs in every constructor right after the LinearLayout super call, so the child views
        // exist before any other method here is used.
        initView()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_login_captcha_input_layout, this)
        // Tapping the captcha image asks the listener for a new image; taps do nothing while
        // iCaptcha is null.
        findViewById<ImageView>(R.id.iv_captcha).setOnClickListener {
            iCaptcha?.loadCaptchaAgain()
        }
    }

    fun loadImage(path: String) {
        ImageUtils.load(context, path, findViewById<ImageView>(R.id.iv_captcha))
    }

    fun setHintText(msg: String){
        findViewById<TextView>(R.id.tv_hint).text = msg
    }

    /**
     * Returns the field's current text as typed, with no trimming; an empty field gives an empty
     * string.
     */
    fun getInput() = findViewById<EditText>(R.id.et_captcha).text.toString()
}

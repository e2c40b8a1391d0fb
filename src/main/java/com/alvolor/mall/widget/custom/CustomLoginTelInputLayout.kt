/*
 * A login-form row for a phone number that inflates its layout, exposes the typed number and
 * checks its length before use, showing a toast when the check fails.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ToastUtil

class CustomLoginTelInputLayout : LinearLayout {

    /**
     * Each constructor inflates the layout itself, since there is no shared init block; unlike the
     * other rows, these take a non-null AttributeSet.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.custom_login_tel_input_layout, this)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_login_tel_input_layout, this)
    }


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.custom_login_tel_input_layout, this)
    }


    /**
     * Accepts only input of exactly 11 characters, without checking what they are; any other
     * length, empty included, shows the error toast and returns false.
     */
    fun checkAble(): Boolean {
        if (findViewById<EditText>(R.id.et_tel).text.toString().isNotEmpty()
            && findViewById<EditText>(R.id.et_tel).text.toString().length == 11
        ) {
            return true
        }
        ToastUtil.showToast(StringUtils.getString(R.string.login_tel_input_error))
        return false
    }

    fun setHintText(msg: String) {
        findViewById<TextView>(R.id.tv_hint).text = msg
    }

    fun getInput() = findViewById<EditText>(R.id.et_tel).text.toString()
}

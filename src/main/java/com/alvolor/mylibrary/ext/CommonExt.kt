/*
 * Extension helpers: toasts from a Context or Fragment go to ToastUtil, small integers are
 * zero-padded or split into digit strings, empty or zero prices are detected, and link text gains
 * an http scheme.
 */
package com.alvolor.mylibrary.ext

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alvolor.mylibrary.utils.ToastUtil

fun Context.showToast(content: String) {
    ToastUtil.showToast(content)
}

fun Fragment.showToast(content: String) {
    ToastUtil.showToast(content)
}

fun Int.toTimeFormat(): String {
    return if (this >= 10) {
        this.toString()
    } else {
        "0$this"
    }
}

/**
 * Splits into tens and units, e.g. 42 gives ["4","2"] and 7 gives ["0","7"]; from 100 up only the
 * first two digits are kept.
 */
fun Int.toTimeFormat2(): Array<String> {
    val array = arrayOf("0", "0")
    if (this >= 10) {
        array[0] = this.toString().substring(0, 1)
        array[1] = this.toString().substring(1, 2)
    } else {
        array[1] = this.toString()
    }
    return array
}

fun String?.isPriceEmpty(): Boolean {
    return TextUtils.isEmpty(this) || "0" == this
}

fun String?.nullForZero(): String {
    return if (TextUtils.isEmpty(this)) {
        "0"
    } else {
        this!!
    }
}

/**
 * Format views and other numbers
 */
fun Int.formatOrigin(): String {
    // Integer division drops the rest, so 25999 gives "2W+".
    return if (this >= 10000) {
        (this / 10000).toString() + "W+"
    } else {
        this.toString()
    }
}

fun String?.formatHttp(): String {
    return if (TextUtils.isEmpty(this)) {
        ""
    } else if (!this!!.startsWith("http")) {
        if (this.startsWith("//")) {
            "http:$this"
        } else {
            "http://$this"
        }
    } else {
        this
    }
}

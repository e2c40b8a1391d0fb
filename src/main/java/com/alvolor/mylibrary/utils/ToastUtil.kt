/*
 * Shows a short toast through blankj ToastUtils and accepts a null message.
 */
package com.alvolor.mylibrary.utils

import com.blankj.utilcode.util.ToastUtils

object ToastUtil {
    fun showToast(msg:String?){
        ToastUtils.showShort(msg)
    }
}

/*
 * Assigns one click listener to any number of views; with no views given it does nothing.
 */
package com.alvolor.mylibrary.utils

import android.view.View

object CommonUtil {

    /**
     * 设置View组件监听器
     */
    fun setOnclickListener(listener: View.OnClickListener, vararg view:View){
        for (v in view){
            v.setOnClickListener(listener)
        }
    }
}

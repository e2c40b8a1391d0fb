/*
 * A singleton holding an argument-less addView function whose call has no effect.
 */
package com.alvolor.mall.util

object FlexBoxUtil {


    fun addView() {
    }
}

/*
 * Formats epoch-millisecond timestamps with a pattern the caller supplies.
 */
package com.alvolor.mall.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    const val YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"

    @SuppressLint("SimpleDateFormat")
    fun longDateToStringDate(time: Long, pattern: String): String {
        val data = Date(time)
        // A new formatter is built per call, using the default locale and time zone.
        return SimpleDateFormat(pattern).format(data)
    }
}

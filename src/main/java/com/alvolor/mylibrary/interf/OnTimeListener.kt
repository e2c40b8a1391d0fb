/*
 * Callback that hands a caller a selected Date, which may be null.
 */
package com.alvolor.mylibrary.interf

import java.util.Date

interface OnTimeListener {
    fun onTimeSelect(date: Date?)
}

/*
 * Returns a new IoMainScheduler typed for the element of each call site's stream.
 */
package com.alvolor.mylibrary.rx

import com.alvolor.mylibrary.rx.scheduler.IoMainScheduler

object SchedulerUtils {
    fun <T> ioToMain(): IoMainScheduler<T> {
        return IoMainScheduler()
    }
}

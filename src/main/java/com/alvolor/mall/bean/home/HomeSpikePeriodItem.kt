/*
 * Describes one period by a non-null id, a name, a status code and three Long times, which may be
 * null.
 */
package com.alvolor.mall.bean.home

data class HomeSpikePeriodItem(
        val id:String,
        val name:String?,
        val seckillTimeStatus:Int?,
        val sysNowTime:Long?,
        val timeStartLong:Long?,
        val timeEndLong:Long?
)

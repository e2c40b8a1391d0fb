/*
 * Holds one seckill time slot's name, times and audit fields, with its two status codes as
 * integers.
 */
package com.alvolor.mall.bean.share

data class SeckillTimeBean(val id :Int,val name:String,val startTime:String,val createTime:String,val endTime:String,
                           val updateTime:String,val createBy:Int,val updateBy:Int,val status:Int,val spuNum:String,val seckillTimeStatus:Int)

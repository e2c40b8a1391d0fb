/*
 * Immutable task record; data-class equality and copy span all fifteen properties.
 */
package com.alvolor.mall.bean.share

/**
 * Unlike SignBean's Int, signGrowth here is a String, so converting between them must be explicit.
 */
data class TaskBean(
    val id: Int,
    val type: Int,
    val taskName: String,
    val remark: String,
    val growthNum: String,
    val createTime: String,
    val createBy: String,
    val task: Int,
    val data: String,
    val memeberId: String,
    val checkSign: Int,
    val checkLogin: Int,
    val myData: Int,
    val signGrowth: String,
    val taskStatus: Int
)

/*
 * One growth-record entry, whose counts, rates and both timestamps are all held as strings.
 */
package com.alvolor.mall.bean.share

data class GrowthBean(
    val id: Int,
    val remark: String,
    val createTime: String,
    val changeCount: String,//成长值
    val growthRuleRate: String,//换算比例
    val createTimeMillis:String
)

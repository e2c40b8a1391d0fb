package com.alvolor.mall.bean

/**
 * describes：反馈输入列表对象
 */
data class FeedbackInputBean(var content: String, var choose: Boolean)

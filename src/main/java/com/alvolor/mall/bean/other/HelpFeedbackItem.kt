/*
 * Help entry holding a non-null title and its content text.
 */
package com.alvolor.mall.bean.other

data class HelpFeedbackItem(val title: String, val content: String)

/*
 * Event pairing a code string with a success flag.
 */
package com.alvolor.mall.bean.event

data class WeChatEvent (
        val code: String,
        val success: Boolean
)

/*
 * Feedback image entry pairing a URL with a mutable isAdd flag.
 */
package com.alvolor.mall.bean.other

data class FeedbackImage(var imgUrl: String, var isAdd: Boolean)

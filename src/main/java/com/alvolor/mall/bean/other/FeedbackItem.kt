/*
 * Selectable feedback option: nullable dictionary key and value plus a mutable choose flag.
 */
package com.alvolor.mall.bean.other

data class FeedbackItem(val dictKey: String?, val dictValue: String?, var choose: Boolean)

/*
 * Wraps a single non-null activityLink string.
 */
package com.alvolor.mall.bean.home

data class TopActivities(
    val activityLink: String
)

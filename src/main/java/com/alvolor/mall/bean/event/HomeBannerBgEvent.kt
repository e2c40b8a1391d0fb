/*
 * Event carrying one image string; events with equal strings are equal.
 */
package com.alvolor.mall.bean.event

data class HomeBannerBgEvent(
        val img: String
)

/*
 * Wraps a nullable HomeSpikeItem list, so an absent list stays null rather than empty.
 */
package com.alvolor.mall.bean.home

data class HomeSpikeEntity(
        val list:List<HomeSpikeItem>?
)

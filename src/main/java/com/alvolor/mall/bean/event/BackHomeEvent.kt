/*
 * Event carrying one Int position; as a data class, it compares by value.
 */
package com.alvolor.mall.bean.event

data class BackHomeEvent(
        val position: Int
)

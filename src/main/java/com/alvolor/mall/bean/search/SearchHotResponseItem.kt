/*
 * Wraps one hot search term as an immutable name, while SearchHotResponse holds bare strings.
 */
package com.alvolor.mall.bean.search

data class SearchHotResponseItem(
    val name: String
)

/*
 * Holds one search hint entry as a single mutable name string.
 */
package com.alvolor.mall.bean.search

data class SearchHintItemResponse(var name:String)

/*
 * Search hint results form a plain ArrayList of hint items, each holding one name.
 */
package com.alvolor.mall.bean.search

class SearchHintResponse : ArrayList<SearchHintItemResponse>()

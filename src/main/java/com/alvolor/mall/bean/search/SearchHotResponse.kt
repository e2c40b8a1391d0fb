/*
 * Hot search terms are held directly as an ArrayList of plain strings.
 */
package com.alvolor.mall.bean.search

class SearchHotResponse : ArrayList<String>()

/*
 * A mutable ArrayList of category items that adds no members of its own.
 */
package com.alvolor.mall.bean.home

import java.util.ArrayList

class HomeGoodsCategoriesResponse : ArrayList<HomeGoodsCategoriesResponseItem>()

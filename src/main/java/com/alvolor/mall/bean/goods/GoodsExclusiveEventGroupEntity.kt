/*
 * A plain ArrayList of GoodsExclusiveEventGroupChildEntity items that adds no behaviour of its
 * own.
 */
package com.alvolor.mall.bean.goods

class GoodsExclusiveEventGroupEntity : java.util.ArrayList<GoodsExclusiveEventGroupChildEntity>()

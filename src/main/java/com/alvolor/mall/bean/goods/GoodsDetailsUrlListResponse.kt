/*
 * Lets a list of detail URL entries be passed around as one named type.
 */
package com.alvolor.mall.bean.goods

class GoodsDetailsUrlListResponse : ArrayList<GoodsDetailsUrlResponse>()

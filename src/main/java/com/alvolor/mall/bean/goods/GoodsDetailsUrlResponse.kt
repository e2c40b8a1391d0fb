/*
 * Holds one item's URL, short mobile URL and coupon click URL, each of which may be null.
 */
package com.alvolor.mall.bean.goods

data class GoodsDetailsUrlResponse(val url: String?,
                                   val mobile_short_url:String?,
                                   val couponClickUrl:String?

                                   )

/*
 * Carries one coupon's countdown, amount and current saving as nullable values, while its start
 * and end times are required strings.
 */
package com.alvolor.mall.bean.goods

data class GoodsCouponResponse(
        /** 距离卷开始时间 */
        val couponCountdown: Long?,
        /** 劵结束时间 */
        val couponEndTime: String,
        /** 优惠券金额 */
        val couponPrice: String?,
        /** 劵开始时间 */
        val couponStartTime: String,
        /** 返回当前立省价格 */

        val immediatelyThriftPrice: String?
)

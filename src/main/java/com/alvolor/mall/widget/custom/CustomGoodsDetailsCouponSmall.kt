/*
 * Inflates a compact coupon card and passes its container to ParamsUtils for sizing. setData
 * writes the amount and the validity dates, replacing any earlier values.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomGoodsDetailsCouponSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_details_coupon_small, this)
        val linearLayout = findViewById<LinearLayout>(R.id.ll_goods_coupon)
        ParamsUtils.setGoodsDetailsCouponParams(linearLayout)
    }

    fun setData(coupon: String, startDate: String, endDate: String) {
        // Same structure as the large coupon: bold symbol and bold amount, each with a
        // SuperScriptTextSpan, here sized from 24.61dp and 29.33dp and separated by a ten-pixel
        // gap.
        SpanUtils.with(findViewById(R.id.tv_goods_coupon)).append(StringUtils.getString(R.string.common_rmb))
            .setBold().setSpans(
                SuperScriptTextSpan(
                    ConvertUtils.dp2px(24.61f),
                    false,
                    3
                )
            ).appendSpace(10)
            .append(coupon).setBold()
            .setSpans(
                SuperScriptTextSpan(
                    ConvertUtils.dp2px(29.33f),
                    false,
                    3
                )
            ).create()
        // Start and end dates are passed to String.format in that order, with the
        // goods_coupon_date_line resource as the pattern.
        findViewById<TextView>(R.id.tv_goods_coupon_hint).text =
            String.format(StringUtils.getString(R.string.goods_coupon_date_line), startDate, endDate)
    }
}

/*
 * Lays out a large coupon banner sized to the screen width and fills it with an amount and a
 * validity range. initView, run from the constructor, sets the background size, positions the
 * inner content block and writes a fixed two-line hint. setData later writes the amount and dates,
 * and can be called again to replace them.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomGoodsDetailsCouponBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_details_coupon_big, this)
        // Width is the screen width less 26dp. Height divides it by a constant, so a 1000 px width
        // gives a height of 220 px.
        val width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(26f)
        findViewById<RelativeLayout>(R.id.rl_coupon_big).layoutParams.width = width
        findViewById<RelativeLayout>(R.id.rl_coupon_big).layoutParams.height =
            (width.toFloat() / 4.535714f).toInt()
        // The inner block gets fresh params rather than edited ones, so any margins or rules from
        // the layout file are dropped. For a 1000 px width the margins come out 129 px left and
        // 264 px right.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // horizontal margins are fixed fractions of the coupon background width
        params.setMargins(
            (0.129771f * width.toFloat()).toInt(),
            0,
            (width.toFloat() * 0.26431298f).toInt(),
            0
        )
        params.addRule(CENTER_VERTICAL, RelativeLayout.TRUE)
        findViewById<ConstraintLayout>(R.id.rl_coupon_child_big).layoutParams = params
        // Two lines with font size 9dp given in pixels: a white first line and a bold yellow
        // second line.
        SpanUtils.with(findViewById(R.id.tv_coupon_hint_big))
            .append(StringUtils.getString(R.string.goods_coupon_hint1))
            .setFontSize(ConvertUtils.dp2px(9f), false)
            .setForegroundColor(ColorUtils.getColor(R.color.white)).appendLine()
            .append(StringUtils.getString(R.string.goods_coupon_hint2))
            .setFontSize(ConvertUtils.dp2px(9f), false)
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.yellow_fff600)).create()
    }

    fun setData(coupon: String, startDate: String, endDate: String) {
        // Symbol and amount each carry their own SuperScriptTextSpan, sized from 24.61dp and
        // 32.82dp, with a five-pixel gap between them.
        SpanUtils.with(findViewById(R.id.tv_coupon_big)).append(StringUtils.getString(R.string.common_rmb))
            .setSpans(
                SuperScriptTextSpan(
                    ConvertUtils.dp2px(24.61f),
                    false,
                    3
                )
            ).setBold().appendSpace(5)
            .append(coupon).setSpans(
                SuperScriptTextSpan(
                    ConvertUtils.dp2px(32.82f),
                    false,
                    3
                )
            )
            .setBold().create()
        findViewById<TextView>(R.id.tv_coupon_dates_big).text =
            String.format(StringUtils.getString(R.string.goods_coupon_date), startDate, endDate)
    }
}

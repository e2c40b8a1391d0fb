/*
 * Draws a full-width return-cash banner. The container is sized from the screen width with a fixed
 * height ratio and proportional side padding. A two-line hint is styled once when the view is
 * inflated, and setData fills in the amount.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomGoodsDetailsReturnCashBig @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_details_return_cash_big, this)
        // Height and padding scale from this width. On a 1080px screen at density 3 the width is
        // 1002px, the height is 1002 / 4.5080905, about 222px, and the left and right paddings
        // truncate to 130px and 44px.
        val width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(26F)
        findViewById<LinearLayout>(R.id.rl_return_big).layoutParams.width = width
        findViewById<LinearLayout>(R.id.rl_return_big).layoutParams.height = (width / 4.5080905F).toInt()
        findViewById<LinearLayout>(R.id.rl_return_big).setPadding(
                (0.129771F * width).toInt(),
                0,
                (width * 0.04484733F).toInt(),
                0
        )
        // Both hint lines are 10dp already converted to pixels, hence the false flag; the first
        // line is black and the second is bold and red.
        SpanUtils.with(findViewById(R.id.tv_return_cash_hint))
                .append(StringUtils.getString(R.string.goods_return_cash_hint1))
                .setFontSize(ConvertUtils.dp2px(10F), false)
                .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
                .appendLine()
                .append(StringUtils.getString(R.string.goods_return_cash_hint2))
                .setFontSize(ConvertUtils.dp2px(10F), false)
                .setBold()
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
                .create()
    }

    fun setData(returnCash: String) {
        // The currency sign and the amount each carry a SuperScriptTextSpan with its own pixel
        // size, the amount is bold, and the trailing string is 10dp.
        SpanUtils.with(findViewById<TextView>(R.id.tv_return_cash))
                .append(StringUtils.getString(R.string.common_rmb))
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(35.04F), false, 3))
                .appendSpace(5)
                .append(returnCash)
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(45.98F), false, 4))
                .setBold()
                .append(StringUtils.getString(R.string.goods_return_cash_one2))
                .setFontSize(ConvertUtils.dp2px(10F), false)
                .create()
    }
}

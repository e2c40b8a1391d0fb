/*
 * A goods tile with an image, a styled current price and a struck-through original price.
 * setParams sizes the image as a fraction of screen width for one of three preset styles named by
 * the companion constants; MARGIN_60 also sets padding and a background, and MARGIN_74 sets end
 * padding. setData loads the image and builds both price texts with SpanUtils. The two calls touch
 * separate things, so either can run first.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils

/**
 * Description : 首页商品列表流（大图)
 */
class CustomHomeGoodsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_goods_child, this)
    }

    /**
     * 按屏幕宽度比例设置商品图片尺寸
     */
    fun setParams(margin: String, marginEnd: Int = 0) {
        // Any string other than the three constants keeps the layout's sizes. For example, on a
        // 1080 px screen MARGIN_74 gives 1080 × 0.19555555 = 211.2, so the image is 211 px square.
        when (margin) {
            MARGIN_74 -> {
                val size = (ScreenUtils.getScreenWidth() * 0.19555555f).toInt()
                findViewById<ImageView>(R.id.iv_goods).apply {
                    layoutParams.width = size
                    layoutParams.height = size
                }
                // marginEnd is used only in this branch, as the end padding.
                findViewById<LinearLayout>(R.id.ll_custom_goods).setPadding(0, 0, marginEnd, 0)
            }
            MARGIN_70 -> {
                val size = (ScreenUtils.getScreenWidth() * 0.18844445f).toInt()
                findViewById<ImageView>(R.id.iv_goods).apply {
                    layoutParams.width = size
                    layoutParams.height = size
                }
            }
            MARGIN_60 -> {
                val size = (ScreenUtils.getScreenWidth() * 0.15111111f).toInt()
                // Replaces the image's layout params with a new object, so margins or weight from
                // the layout are lost here. The other two branches change width and height in
                // place.
                val lp = LinearLayout.LayoutParams(size, size)
                findViewById<ImageView>(R.id.iv_goods).apply {
                    layoutParams = lp
                }
                findViewById<LinearLayout>(R.id.ll_custom_goods).setPadding(
                    ConvertUtils.dp2px(7f),
                    ConvertUtils.dp2px(2f),
                    ConvertUtils.dp2px(7f),
                    ConvertUtils.dp2px(2f)
                )
                findViewById<LinearLayout>(R.id.ll_custom_goods).setBackgroundResource(R.drawable.shape_white_4dp)
            }
        }
    }

    fun setData(
        imgUrl: String?,
        price: String?,
        originPrice: String?,
        priceTitle: String? = null
    ) {
        ImageUtils.load(
            context,
            imgUrl,
            findViewById<ImageView>(R.id.iv_goods)
        )

        // A SpanUtils setter styles the text appended just before it. So the title is red and 8dp,
        // the currency sign is bold, and the price is bold with the superscript span.
        val priceBuilder = SpanUtils.with(findViewById(R.id.tv_price)).apply {
            if (!TextUtils.isEmpty(priceTitle)) {
                append(priceTitle!!)
                setForegroundColor(ColorUtils.getColor(R.color.red_ff0066))
                // false means the size is in pixels, which matches the dp2px result.
                setFontSize(ConvertUtils.dp2px(8f), false)
                appendSpace(5)
            }
            if (!TextUtils.isEmpty(price)) {
                append(StringUtils.getString(R.string.common_rmb))
                setBold()
                append(price!!)
                setSpans(
                    SuperScriptTextSpan(
                        ConvertUtils.dp2px(14f),
                        false,
                        2
                    )
                )
                setBold()
            }
        }
        priceBuilder.create()

        // When originPrice is empty, the original-price view keeps whatever text it already had.
        if (!TextUtils.isEmpty(originPrice)) {
            SpanUtils.with(findViewById(R.id.tv_origin_price))
                .append(StringUtils.getString(R.string.common_rmb)).setStrikethrough()
                .append(originPrice!!).setStrikethrough().create()
        }
    }

    companion object {
        const val MARGIN_60 = "MARGIN_60"
        const val MARGIN_70 = "MARGIN_70"
        const val MARGIN_74 = "MARGIN_74"
    }
}

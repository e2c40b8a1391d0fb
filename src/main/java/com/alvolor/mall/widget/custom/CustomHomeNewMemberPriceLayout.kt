/*
 * Draws a price badge: a background image sized from the screen width, with a struck-through
 * currency symbol and price placed over it. The big attribute, read once in the constructor, picks
 * one of two size sets. setData then applies the image, sizes, positions and text in one pass. It
 * relies on the children the constructor has already inflated.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import kotlinx.android.synthetic.main.custom_home_new_member_price_layout.view.*

class CustomHomeNewMemberPriceLayout : RelativeLayout {

    // Set only from the styled attribute in the constructor, false when the attribute is absent,
    // so the badge size cannot change after construction.
    private var big: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The attribute must be read before recycle returns the TypedArray to its pool.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHomeNewMemberPriceLayout)
        big = typedArray.getBoolean(R.styleable.CustomHomeNewMemberPriceLayout_big, false)
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children directly to this view, where
        // the synthetic iv_price_bg and tv_price lookups find them.
        LayoutInflater.from(context).inflate(R.layout.custom_home_new_member_price_layout, this)
    }

    fun setData(price: String?) {
        if (big) {
            iv_price_bg.setImageResource(R.drawable.ic_home_new_member_price_big)

            // On a 1080 px wide screen this is (1080 * 0.18577778).toInt() = 200. The negative
            // margins below, -17 and -4 there, pull the image up and left past the view's own
            // edge.
            val bgSize = (ScreenUtils.getScreenWidth() * 0.18577778f).toInt()
            val bgLayoutParams = RelativeLayout.LayoutParams(bgSize, bgSize)
            bgLayoutParams.setMargins(-(ScreenUtils.getScreenWidth() * 0.016f).toInt(), -(ScreenUtils.getScreenWidth() * 0.0044444446f).toInt(), 0, 0)
            iv_price_bg.layoutParams = bgLayoutParams

            // The price text keeps its place on the 200 px background: 97 px wide with margins of
            // 39 px left and 105 px top on a 1080 px screen, scaled with bgSize on any other.
            val priceLayoutParams = RelativeLayout.LayoutParams((97f / 200 * bgSize).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
            priceLayoutParams.setMargins((39f / 200 * bgSize).toInt(), (bgSize * (105f / 200)).toInt(), 0, 0)
            tv_price.layoutParams = priceLayoutParams

            // setFontSize with false takes the size in pixels, hence dp2px. A null price leaves
            // nothing after the spaces, but the currency symbol is still shown struck through.
            SpanUtils.with(tv_price)
                    .append(StringUtils.getString(R.string.common_rmb)).setStrikethrough().setFontSize(ConvertUtils.dp2px(8f), false)
                    .appendSpace(5)
                    .append("${price ?: ""}").setFontSize(ConvertUtils.dp2px(8f), false).setStrikethrough()
                    .create()
        } else {
            iv_price_bg.setImageResource(R.drawable.ic_home_new_member_price_small)

            // Same scheme with smaller factors: on a 1080 px screen bgSize is (1080 *
            // 0.1528889).toInt() = 165, with margins of -14 and -3.
            val bgSize = (ScreenUtils.getScreenWidth() * 0.1528889f).toInt()
            val bgLayoutParams = RelativeLayout.LayoutParams(bgSize, bgSize)
            bgLayoutParams.setMargins(-(ScreenUtils.getScreenWidth() * 0.013333334f).toInt(), -(ScreenUtils.getScreenWidth() * 0.0035555556f).toInt(), 0, 0)
            iv_price_bg.layoutParams = bgLayoutParams

            // As in the big case, measured on the 165 px background: 90 px wide, 25 px left and
            // 78 px top, scaled with bgSize.
            val priceLayoutParams = RelativeLayout.LayoutParams((90f / 165 * bgSize).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
            priceLayoutParams.setMargins((25f / 165 * bgSize).toInt(), (bgSize * (78f / 165)).toInt(), 0, 0)
            tv_price.layoutParams = priceLayoutParams

            // Uses 7 dp text and a 3-space gap instead of 8 dp and 5 spaces; otherwise it matches
            // the big branch.
            SpanUtils.with(tv_price)
                    .append(StringUtils.getString(R.string.common_rmb)).setStrikethrough().setFontSize(ConvertUtils.dp2px(7f), false)
                    .appendSpace(3)
                    .append("${price ?: ""}").setFontSize(ConvertUtils.dp2px(7f), false).setStrikethrough()
                    .create()
        }
    }

}

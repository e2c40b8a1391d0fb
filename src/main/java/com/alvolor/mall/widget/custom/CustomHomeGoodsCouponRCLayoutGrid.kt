/*
 * Draws the grid variant of the coupon and cash-back tile, inflating its own grid layout. Each
 * setData call sets the same paddings, weight, visibility, background, icon and hint values again,
 * then writes both amounts as styled text. The only difference from the non-grid tile is that the
 * currency symbol is drawn at 10dp and the amount span at 16dp. Amounts that are null or empty are
 * shown as 0.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan

/**
 * function:
 *  首页拼图模块 优惠券 现返
 */
class CustomHomeGoodsCouponRCLayoutGrid : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    private val margin8 = ConvertUtils.dp2px(8F)
    private val margin10 = ConvertUtils.dp2px(10F)
    private val margin16 = ConvertUtils.dp2px(16F)
    private val margin34 = ConvertUtils.dp2px(34F)
    private val margin17 = ConvertUtils.dp2px(17f)

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.custom_home_goods_coupon_rc_grid, this)
    }

    /**
     * Every call restores all fixed view properties before it sets the texts. This means a reused
     * instance never carries styling left over from an earlier call.
     */
    fun setData(coupon: String?, returnCash: String?){
        findViewById<TextView>(R.id.tv_coupon).setPadding(0, 0, margin34, 0)
        findViewById<TextView>(R.id.tv_coupon_hint).setPadding(0, 0, margin34, 0)
        // Width 0 with weight 10 means the coupon block's width comes only from its weight share
        // in the parent LinearLayout.
        findViewById<ConstraintLayout>(R.id.ll_discount_coupon).layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 10F);
        findViewById<ConstraintLayout>(R.id.ll_return_cash).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ll_discount_coupon).setBackgroundResource(R.drawable.bg_gradient_right_red_horizontal_radius_50)
        findViewById<ImageView>(R.id.iv_coupon).setImageResource(R.drawable.ic_home_goods_coupon)
        findViewById<TextView>(R.id.tv_coupon_hint).text = StringUtils.getString(R.string.home_coupon)

        // The symbol is 10dp and bold, followed by a gap of size 5, then the amount passed through
        // SuperScriptTextSpan at 16dp.
        SpanUtils.with(findViewById<TextView>(R.id.tv_coupon))
            .append(StringUtils.getString(R.string.common_rmb))
            .setFontSize(margin10, false)
            .setBold()
            .appendSpace(5)
            .append(checkEmpty(coupon))
            .setSpans(SuperScriptTextSpan(margin16, false, 2))
            .setBold()
            .create()

        // Same structure as the coupon text, but with a narrower gap of size 2 before the
        // cash-back amount.
        SpanUtils.with(findViewById<TextView>(R.id.tv_return_cash))
            .append(StringUtils.getString(R.string.common_rmb))
            .setFontSize(margin10, false)
            .setBold()
            .appendSpace(2)
            .append(checkEmpty(returnCash))
            .setSpans(SuperScriptTextSpan(margin16, false, 2))
            .setBold()
            .create()
    }

    /**
     * Null or "" becomes "0". Any other string, including blanks, is shown unchanged.
     */
    private fun checkEmpty(msg: String?) = if (TextUtils.isEmpty(msg)) "0" else msg!!
}

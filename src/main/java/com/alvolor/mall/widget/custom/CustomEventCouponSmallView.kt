/*
 * A coupon item view that inflates custom_event_coupon_small into itself during construction.
 * setPrice writes the currency symbol and the given price into tv_coupon_count as one styled
 * string. Its SuperScriptTextSpan is built from 11dp instead of 15dp.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomEventCouponSmallView : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_event_coupon_small, this)
    }

    /**
     * 设置价格
     *
     * @param price 富文本,0.5此时0大1小
     */
    fun setPrice(price: String?) {
        // Only the last appended segment is styled by each call, so the currency symbol is bold
        // alone. A 5px space follows, then the bold price with the 11dp-based span. price must be
        // non-null, because !! throws otherwise.
        SpanUtils.with(findViewById(R.id.tv_coupon_count))
            .append(StringUtils.getString(R.string.common_rmb))
            .setBold()
            .appendSpace(5)
            .append(price!!)
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(11f), false, 1))
            .create()
    }
}

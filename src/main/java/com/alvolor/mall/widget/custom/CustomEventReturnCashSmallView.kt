/*
 * Inflates a fixed layout into itself and renders a currency symbol plus price label on demand.
 * Each setPrice call rebuilds the whole text, so it can be called repeatedly.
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

class CustomEventReturnCashSmallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_event_return_cash_small, this)
    }

    /**
     * Builds the label as the bold currency symbol, a five-pixel gap, then the bold price carrying
     * a SuperScriptTextSpan sized from 11dp.
     */
    fun setPrice(price: String?) {
        SpanUtils.with(findViewById(R.id.tv_return_cash_count))
            .append(StringUtils.getString(R.string.common_rmb)).setBold().appendSpace(5)
            .append(price!!).setBold().setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(11f), false, 1)).create()
    }
}

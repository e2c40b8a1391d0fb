/*
 * A small cash-return badge that inflates its layout and shows, in one TextView, a bold currency
 * sign, five spaces and a bold price. setPrice rebuilds the whole text on each call, so repeated
 * calls replace the shown price rather than adding to it.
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
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomReturnCashSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() =
        apply {
            LayoutInflater.from(context).inflate(R.layout.custom_return_cash_small, this)
        }

    fun setPrice(price: String?) {
        // Each setter after an append applies to that segment only. The price therefore gets its
        // own bold and the SuperScriptTextSpan, while the currency sign stays plain bold.
        SpanUtils.with(findViewById<TextView>(R.id.tv_return_cash_count))
            .append(StringUtils.getString(R.string.common_rmb))
            .setBold()
            .appendSpace(5)
            .append(price!!)
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(15f), false, 1))
            .create()
    }

}

/*
 * Shows a small return-cash label. ParamsUtils sizes its container when the view is inflated, and
 * setData styles the amount.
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
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomGoodsDetailsReturnCashSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_details_return_cash_small, this)
        ParamsUtils.setGoodsDetailsReturnCashParams(findViewById(R.id.ll_return_cash))
    }

    fun setData(returnCash: String) {
        // The currency sign and the amount are both bold and each carries a SuperScriptTextSpan,
        // sized 22dp and 29dp in pixels, with three spaces between them.
        SpanUtils.with(findViewById(R.id.tv_return_cash))
                .append(StringUtils.getString(R.string.common_rmb))
                .setBold()
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(22F), false, 2))
                .appendSpace(3)
                .append(returnCash)
                .setBold()
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(29F), false, 3))
                .create()
    }
}

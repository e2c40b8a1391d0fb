/*
 * A tab-style order type label that reads its text and selected flag from XML attributes once, at
 * construction, and then styles itself to match. The init block fills content and choose and
 * recycles the typed array, then calls initView. initView sets the text, centres it, adds padding
 * and applies updateChoose. Assigning choose or content afterwards does not restyle or re-label
 * the view; callers must call updateChoose after changing choose.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.R

class CustomMineOrderTypeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var content: String? = null
    var choose: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CustomMineOrderTypeTextView).run {
            content = getString(R.styleable.CustomMineOrderTypeTextView_orderTypeContent)
            choose = getBoolean(R.styleable.CustomMineOrderTypeTextView_orderTypeChoose, false)

            // The typed array is recycled here, before initView runs, because nothing after this
            // point reads from it.
            recycle()
        }

        initView()
    }

    private fun initView() =
        also {
            // 内容
            text = content
            // 内容居中
            gravity = Gravity.CENTER
            // 选中切换
            updateChoose()
            // 边距
            setPadding(0, ConvertUtils.dp2px(12f), 0, ConvertUtils.dp2px(10f))
        }

    /**
     * Switches between two looks: selected uses the shape_white_7dp_top background with 16sp bold
     * text, unselected uses shape_fafafa_7dp_top with 14.6sp normal text. Each call resets all
     * four properties, so it can be called any number of times.
     */
    fun updateChoose() {
        if (choose) {
            setBackgroundResource(R.drawable.shape_white_7dp_top)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, R.color.black_000000))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            setBackgroundResource(R.drawable.shape_fafafa_7dp_top)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.6f)
            setTextColor(ContextCompat.getColor(context, R.color.grey_8c8c8c))
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

}

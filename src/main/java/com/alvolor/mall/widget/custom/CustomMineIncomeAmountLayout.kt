/*
 * A titled amount cell: the title comes from the incomeTitle XML attribute at construction and the
 * amount is set later through setCount.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alvolor.mall.R

class CustomMineIncomeAmountLayout : LinearLayout {
    /**
     * Read only once in initView; assigning it later does not change tv_title.
     */
    var title: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomMineIncomeAmountLayout
        )
        // The title is null when the attribute is absent, which leaves tv_title empty.
        title = typedArray.getString(R.styleable.CustomMineIncomeAmountLayout_incomeTitle)
        typedArray.recycle()
        // Must follow the attribute read, since initView displays title.
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_mine_income_amount_layout, this)
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Shows the given string as it is, with no number formatting.
     */
    fun setCount(value: String) {
        findViewById<TextView>(R.id.tv_count).text = value
    }

}

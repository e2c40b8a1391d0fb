/*
 * Shows one flash-sale period as a title and a status label. The label's text, colour, weight and
 * background follow a numeric status. The parent creates one per period and calls setData once.
 * The width is fixed from the screen width at construction.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import kotlinx.android.synthetic.main.custom_home_spike_period.view.*

class CustomHomeSpikePeriodLayout : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_spike_period, this)
        setParams()
    }

    // A null period name shows an empty title.
    fun setData(status: Int?, period: String?) {
        tv_period_title.text = period ?: ""
        // Status 1 shows the over text in grey, and 2 the running text bold in white on the
        // rounded background. Status 3, 4 and null show the waiting text in grey. Each of these
        // branches sets the title colour and all four label properties, so a reused view carries
        // no old styling. Any other status changes only the title text.
        when(status) {
            1 -> { //结束
                tv_period_title.setTextColor(ColorUtils.getColor(R.color.black_303030))
                tv_period_status.text = StringUtils.getString(R.string.home_spike_over)
                tv_period_status.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_period_status.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                tv_period_status.setTextColor(ColorUtils.getColor(R.color.grey_9c9c9c))
            }
            2 -> { //正在
                tv_period_title.setTextColor(ColorUtils.getColor(R.color.red_ff0063))
                tv_period_status.text = StringUtils.getString(R.string.home_spike_running)
                tv_period_status.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_period_status.setBackgroundResource(R.drawable.shape_ff006a_7dp)
                tv_period_status.setTextColor(ColorUtils.getColor(R.color.white))
            }
            // Styled exactly like status 4 and null.
            3 -> {
                tv_period_title.setTextColor(ColorUtils.getColor(R.color.black_303030))
                tv_period_status.text = StringUtils.getString(R.string.home_spike_waiting)
                tv_period_status.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_period_status.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                tv_period_status.setTextColor(ColorUtils.getColor(R.color.grey_9c9c9c))
            }
            4 -> { //等待
                tv_period_title.setTextColor(ColorUtils.getColor(R.color.black_303030))
                tv_period_status.text = StringUtils.getString(R.string.home_spike_waiting)
                tv_period_status.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_period_status.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                tv_period_status.setTextColor(ColorUtils.getColor(R.color.grey_9c9c9c))
            }
            null -> { //无状态时按等待显示
                tv_period_title.setTextColor(ColorUtils.getColor(R.color.black_303030))
                tv_period_status.text = StringUtils.getString(R.string.home_spike_waiting)
                tv_period_status.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                tv_period_status.setTextColor(ColorUtils.getColor(R.color.grey_9c9c9c))
                tv_period_status.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    // On a 1080 px screen the width is (1080 * 0.14222223).toInt() = 153. The inflated layout
    // params are edited in place during construction, before the first layout pass, so no extra
    // layout request is needed.
    private fun setParams() {
        ll_main.layoutParams.width = ((ScreenUtils.getScreenWidth() * 0.14222223f).toInt())
    }

}

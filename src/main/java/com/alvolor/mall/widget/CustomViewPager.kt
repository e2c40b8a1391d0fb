/*
 * A ViewPager whose height follows its tallest child instead of the height it is given. onMeasure
 * measures every child at the pager's width with no height limit and keeps the largest result. It
 * then measures itself with that height fixed exactly.
 */
package com.alvolor.mall.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 高度取所有子View中最大高度的viewpager,否则高度一直相同,如果子view高度一样不用写这类了直接用就行
 *
 */
class CustomViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // With children of 200px and 350px the pager becomes 350px tall; with no children it
        // becomes 0.
        var maxHeight = 0
        //循环所有的children,分别测量看其需要的高度
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            //这个调用了children的measure方法
            childView!!.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val h = childView.measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
        }

        //之后使用新的heightMeasureSpec调用父类的方法测量方法
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )

    }
}

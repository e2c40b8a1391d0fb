/*
 * Fills a horizontal LinearLayout with one TextView per adapter page and keeps the highlight in
 * step with the ViewPager through a page listener registered on it. A tab tap only sets the
 * pager's current item; the resulting onPageSelected calls highlight, which restyles every tab and
 * scrolls the chosen one toward the centre. Any caller listener receives every page event, with
 * selection forwarded after the highlight.
 */
package com.alvolor.mylibrary.widget.tabviews

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A scrolling strip of tabs, one per page title of the bound ViewPager; the current page's tab is
 * highlighted and a tap selects its page.
 */
class PagerTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private val container = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        // Rebuilds the tabs from scratch. If the pager has no adapter, the strip stays empty and
        // no page listener is added.
        container.removeAllViews()
        val adapter = pager.adapter ?: return
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            container.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // Moves the pager only. The highlight follows from onPageSelected.
                setOnClickListener { pager.currentItem = i }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                listener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                highlight(position)
                listener?.onPageSelected(position)
            }
        })
        // onPageSelected does not fire for the page already showing, so that page is highlighted
        // here.
        highlight(pager.currentItem)
    }

    fun selectTab(position: Int) {
        viewPager?.currentItem = position
        // Highlights directly as well, so the strip updates even when the position is already
        // current and no selection event arrives.
        highlight(position)
    }

    /**
     * Can be set before or after setViewPager, because the registered listener reads this field on
     * each event.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    private fun highlight(position: Int) {
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as TextView
            tab.isSelected = i == position
            // Only the tab at position gets the accent colour and bold type. All others are reset,
            // so the tab that was selected before loses its style.
            tab.setTextColor(if (i == position) Color.parseColor("#FFFF4A3D") else Color.parseColor("#FF333333"))
            tab.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // Centres the tab in the strip. A tab with left 500 and width 100 in a 400-wide strip
        // gives scroll x 350; HorizontalScrollView clamps values past either end. A position with
        // no tab gives null and no scroll.
        container.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }
}

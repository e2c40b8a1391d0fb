/*
 * Draws a two-circle drop directly on the header while the list is pulled, and swaps it for a
 * centred ProgressBar while refreshing. The refresh layout reports the pull ratio through
 * onMoving, stored in percent, and the state through onStateChanged, which toggles the spinner.
 * Both invalidate, so onDraw repaints from just these two values.
 */
package com.alvolor.mylibrary.widget.waterdrop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header: a drop that stretches as the list is pulled, and a spinner while refreshing.
 */
open class WaterDropHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB0B0B0") }
    private var percent = 0f
    private val progress = ProgressBar(context).apply { visibility = GONE }

    init {
        // A ViewGroup skips its own onDraw unless this is cleared, and without it the drop would
        // never appear.
        setWillNotDraw(false)
        val size = (28 * resources.displayMetrics.density).toInt()
        addView(progress, RelativeLayout.LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) })
        gravity = Gravity.CENTER
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        this.percent = percent
        invalidate()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        progress.visibility = if (newState == RefreshState.Refreshing) VISIBLE else GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws nothing while the spinner shows or before any pull.
        if (progress.visibility == VISIBLE || percent <= 0f) return
        val r = 12 * resources.displayMetrics.density
        val cx = width / 2f
        val top = r + 4
        // The lower circle sits percent × r below the upper one, capped at 2r. With r = 36 px
        // (density 3) and percent 0.5, it is 18 px lower.
        val stretch = (percent.coerceAtMost(2f)) * r
        canvas.drawCircle(cx, top, r, paint)
        // The lower radius shrinks from r to r/2 as percent reaches 1, then stays there. At
        // percent 0.5 it is 0.75r.
        canvas.drawCircle(cx, top + stretch, r * (1f - percent.coerceAtMost(1f) / 2f), paint)
    }
}

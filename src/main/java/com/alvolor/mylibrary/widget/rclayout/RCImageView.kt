/*
 * Clips the image to a rounded-rect path that is rebuilt on every draw, then strokes the same path
 * on top. Each setter only stores its value and invalidates, so a change appears on the next
 * onDraw. Any order of setter calls works.
 */
package com.alvolor.mylibrary.widget.rclayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView clipped to rounded corners (radius in px) or a circle, with an optional stroke.
 */
class RCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var radius = 0
        set(value) { field = value; invalidate() }
    private var roundAsCircle = false
    private var strokeWidth = 0
    private var strokeColor = 0
    private val path = Path()
    private val rect = RectF()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setRoundAsCircle(roundAsCircle: Boolean) {
        this.roundAsCircle = roundAsCircle
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
        invalidate()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Circle mode ignores radius and uses half the shorter side. A 100×60 view gets r = 30,
        // which is a pill shape; it is only a true circle when the view is square.
        val r = if (roundAsCircle) minOf(width, height) / 2f else radius.toFloat()
        path.reset()
        path.addRoundRect(rect, r, r, Path.Direction.CW)
        // save/restore confines the clip to the image. The stroke is drawn afterwards, centred on
        // the path and not cut by it.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
        // The default width of 0 draws no border, whatever the colour.
        if (strokeWidth > 0) {
            strokePaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.color = strokeColor
            canvas.drawPath(path, strokePaint)
        }
    }
}

/*
 * Replaces a run of text with a boxed label. getSize reserves the text width plus padding, and
 * draw fills the box, strokes its border and writes the text inside that same width. The shared
 * Paint is borrowed for all three passes and its colour is put back at the end.
 */
package com.alvolor.mall.widget.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text in white on a rounded box of bgColor with a border of strokeColor; radius in px.
 */
class RoundBackgroundColorSpan(private val bgColor: Int, private val strokeColor: Int, private val radius: Int) : ReplacementSpan() {
    /**
     * Width is the measured text plus 16 px, so 40 px of text takes 56 px. fm is left untouched,
     * so the line height does not change.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * PADDING).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Saved so the text after this span keeps drawing in its own colour.
        val color = paint.color
        val rect = RectF(x, top.toFloat(), x + getSize(paint, text, start, end, null), bottom.toFloat())
        paint.color = bgColor
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // Starts PADDING px in, matching the left padding that getSize added.
        canvas.drawText(text ?: "", start, end, x + PADDING, y.toFloat(), paint)
        paint.color = color
    }

    private companion object {
        const val PADDING = 8f
    }
}

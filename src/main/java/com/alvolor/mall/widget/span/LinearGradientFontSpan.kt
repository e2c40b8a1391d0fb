/*
 * Provides a character span that replaces the paint's shader with a vertical colour gradient. A
 * companion helper wraps a whole string in one such span.
 */
package com.alvolor.mall.widget.span

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints text with a vertical gradient from startColor (top) to endColor (bottom).
 */
class LinearGradientFontSpan(private val startColor: Int, private val endColor: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint) {
        // Ascent is negative (above the baseline) and descent is positive, so the gradient spans
        // one line's glyph height measured from the baseline. CLAMP repeats the end colours beyond
        // that band.
        paint.shader = LinearGradient(0f, paint.ascent(), 0f, paint.descent(), startColor, endColor, Shader.TileMode.CLAMP)
    }

    companion object {
        fun getRadiusGradientSpan(text: String, startColor: Int, endColor: Int): SpannableString {
            val spannable = SpannableString(text)
            spannable.setSpan(LinearGradientFontSpan(startColor, endColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
    }
}

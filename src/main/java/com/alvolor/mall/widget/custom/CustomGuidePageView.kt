/*
 * Shows an image whose measured height follows the drawable's proportions, falling back to normal
 * measuring when there is no drawable.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomGuidePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :AppCompatImageView(context,attrs,defStyleAttr){


    // Keeps the drawable's aspect ratio at the measured width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int){
        drawable?.apply{
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Integer math truncates: a 750x1334 drawable at width 1080 gives 1334 * 1080 / 750 =
            // 1920. The height spec is ignored, and the intrinsic width must be positive.
            val height = intrinsicHeight * width / intrinsicWidth
            setMeasuredDimension(width, Math.ceil(height * 1.0).toInt())
       } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

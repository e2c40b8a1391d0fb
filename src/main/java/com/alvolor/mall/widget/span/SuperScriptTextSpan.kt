/*
 * Resizes its text and shifts its baseline. The same changes apply when measuring and when
 * drawing, so the measured width and the drawn text agree.
 */
package com.alvolor.mall.widget.span

import android.graphics.Rect
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SuperScriptTextSpan(
        //字体尺寸
    var fontSizeSp: Int,
        //是否是sp，不是则默认是px（像素）
    var isSp: Boolean = false,
    //偏移量
    var figure: Int = 0): MetricAffectingSpan() {


    override fun updateMeasureState(textPaint: TextPaint) {
        updateDrawState(textPaint)
    }

    override fun updateDrawState(ds: TextPaint) {
        val rect = Rect()

        //测量1A的高度
        ds.getTextBounds("1A", 0, 2, rect)

        //重新设置文字大小
        if (fontSizeSp != -1) {
            // A size of -1 keeps the current size. Otherwise isSp multiplies by density, so 10 at
            // density 2 gives 20 px, while isSp false takes 10 as 10 px.
            ds.textSize = if (isSp)
                fontSizeSp * ds.density
            else
                fontSizeSp.toFloat()
        }

        //重新测量1A的高度
        ds.getTextBounds("1A", 0, 2, rect)

        //移动文本坐标系基线
        ds.baselineShift += figure
    }
}

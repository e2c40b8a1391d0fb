/*
 * Builds the whole bar in code on a FrameLayout, so each child's gravity alone places it: the
 * arrow at the start, the title in the centre and the right text at the end. The title and right
 * label are read once, from the raw XML attributes, in the constructor. After that, the only
 * runtime hook is the right text's click listener.
 */
package com.alvolor.mall.widget.custom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alvolor.mall.R

/**
 * A title bar: back arrow (finishes the activity), centred title (android:text), and a right text
 * (android:hint, id right_tv) whose click goes to the listener given to setRightTextClick.
 */
class CustomTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val rightText: TextView

    init {
        // Converts 12 dp to whole pixels. At density 3 this gives 36 px of padding on every side
        // of the arrow and the right text.
        val pad = (12 * resources.displayMetrics.density).toInt()
        addView(TextView(context).apply {
            text = "<"
            textSize = 18f
            setPadding(pad, pad, pad, pad)
            // The tap only finishes something when the view's context is an Activity. With any
            // other context it does nothing.
            setOnClickListener { (context as? Activity)?.finish() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(TextView(context).apply {
            id = R.id.tv_title
            // When there are no attrs (the view is built from code), both the title here and the
            // right label below are null and show nothing.
            text = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
            textSize = 17f
            setTextColor(Color.BLACK)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Kept in a field so setRightTextClick can attach its listener after construction.
        rightText = TextView(context).apply {
            id = R.id.right_tv
            text = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "hint")
            setPadding(pad, pad, pad, pad)
        }
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setRightTextClick(listener: View.OnClickListener) {
        rightText.setOnClickListener(listener)
    }
}

/*
 * Keeps WaterDropHeader behaviour unchanged, and @JvmOverloads lets the view be created from code
 * or inflated from XML.
 */
package com.alvolor.mylibrary.widget

import android.content.Context
import android.util.AttributeSet
import com.alvolor.mylibrary.widget.waterdrop.WaterDropHeader

class RefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): WaterDropHeader(context, attrs) {


}

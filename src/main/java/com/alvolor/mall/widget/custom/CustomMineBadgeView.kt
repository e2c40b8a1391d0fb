/*
 * Shows an icon with a count badge over it, both set from XML attributes at construction and
 * changed later through setImage and setCount. The badge is hidden by leaving it INVISIBLE, so its
 * space stays in the layout.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alvolor.mall.R

/**
 *  "我的"页面角标视图
 */
class CustomMineBadgeView: FrameLayout {
    /**
     * Stays -1 when badgeSrc is absent; then initView leaves whatever icon the layout defines.
     */
    var resource = -1
    /**
     * Only decides the badge's visibility at inflation; setCount overrides it afterwards.
     */
    private var isShow = false

    constructor(context: Context) : this(context, null)

    /**
     * Attributes are read before inflating because initView uses both resource and isShow.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMineBadgeView)
        resource = typedArray.getResourceId(R.styleable.CustomMineBadgeView_badgeSrc, -1)
        isShow = typedArray.getBoolean(R.styleable.CustomMineBadgeView_badgeShow, false)
        typedArray.recycle()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun initView(){
        LayoutInflater.from(context).inflate(R.layout.custom_badge_view, this)
        findViewById<TextView>(R.id.tv_count).apply {
            visibility = if (isShow) VISIBLE else INVISIBLE
        }
        if(resource!=-1)findViewById<ImageView>(R.id.iv_icon).setImageResource(resource)
    }

    fun setImage(resId: Int) {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(resId)
    }

    fun setCount(count: Int) {
        findViewById<TextView>(R.id.tv_count).text = count.toString()
        // A count of zero or below hides the badge: setCount(3) shows "3", setCount(0) writes "0"
        // but makes it invisible.
        findViewById<TextView>(R.id.tv_count).visibility = if (count > 0) VISIBLE else INVISIBLE
    }
}

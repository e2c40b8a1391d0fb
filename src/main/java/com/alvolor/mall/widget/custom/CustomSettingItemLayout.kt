/*
 * Builds one settings row from XML attributes: a title, an optional divider, an optional trailing
 * arrow and a content text whose hint shows while the text is empty. The init block reads the
 * attributes into fields before initView inflates the layout and applies them, so the fields must
 * be set first. Afterwards, callers write the content either as normal grey text or as red hint
 * text, and read it back as a trimmed string or as a Calendar.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.alvolor.mall.R

import java.util.Calendar

/**
 * @Describe 设置条目item自定义布局
 */
class CustomSettingItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String? = null
    private var hint: String? = null
    private var hasDivider = true
    private var hasArrow = true

    init {
        // 样式属性下标：0 提示, 1 箭头, 2 分割线, 3 标题
        context.obtainStyledAttributes(attrs, R.styleable.CustomSettingItemLayout).apply {
            title = getString(R.styleable.CustomSettingItemLayout_settingTitle)
            hint = getString(R.styleable.CustomSettingItemLayout_settingHint)
            hasDivider = getBoolean(R.styleable.CustomSettingItemLayout_settingShowDivider, true)
            hasArrow = getBoolean(R.styleable.CustomSettingItemLayout_settingShowArrow, true)
            // initView runs before recycle while the attributes are still open, but it reads only
            // the fields, not the TypedArray.
            initView()
            recycle()
        }
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_setting_item, this)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<View>(R.id.view_divider).visibility = if (hasDivider) View.VISIBLE else View.GONE
        // The end padding leaves 12dp beside the arrow, or 16dp when there is no arrow.
        findViewById<TextView>(R.id.tv_content)
            .setPadding(0, 0, ConvertUtils.dp2px(if (hasArrow) 12f else 16f), 0)
        findViewById<ImageView>(R.id.iv_arrow).visibility = if (hasArrow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_content).hint = hint
    }

    fun setContent(content: String?) {
        // Null clears the text, which lets the hint show again.
        findViewById<TextView>(R.id.tv_content).text = content ?: ""
        findViewById<TextView>(R.id.tv_content).setTextColor(ColorUtils.getColor(R.color.grey_666666))
    }

    /**
     * Reads getContent as yyyy-MM-dd; when string2Date yields a date, it replaces the calendar's
     * time, otherwise the current moment is returned.
     */
    fun formatCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // Empty content, or content that does not parse as yyyy-MM-dd (e.g. "2000-01-31"), leaves
        // the calendar at the current time.
        if (!TextUtils.isEmpty(this.getContent())) {
            TimeUtils.string2Date(this.getContent(), "yyyy-MM-dd")?.let { calendar.time = it }
        }
        return calendar
    }

    fun setHintBySetting(hint: String) {
        // Writes into the text, not the hint, so getContent and formatCalendar see this string.
        findViewById<TextView>(R.id.tv_content).text = hint
        findViewById<TextView>(R.id.tv_content).setTextColor(ColorUtils.getColor(R.color.red_ff2c2c))
    }

    fun setArrow(hasArrow: Boolean) {
        // Only the icon visibility changes; the padding chosen in initView stays as it was.
        this.hasArrow = hasArrow
        findViewById<ImageView>(R.id.iv_arrow).visibility = if (hasArrow) View.VISIBLE else View.GONE
    }

    fun getContent(): String {
        return findViewById<TextView>(R.id.tv_content).text.toString().trim()
    }

}

/*
 * Builds one membership privilege card whose icon, two-line title and action text depend on the
 * type property. Callers set type to one of the companion constants and then call setData with the
 * figure to show. setData picks a branch by type and builds tv_title with SpanUtils. It puts the
 * figure in the heading line and, except for TYPE_RECURRENCE, in the description line as well. The
 * views are inflated in the constructor, so they exist before setData looks them up by id.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomVipPrivilegeLayout : ConstraintLayout {

    /**
     * type must hold one of these values for setData to draw anything. Each value selects one
     * icon, one title wording and one tv_click label.
     */
    companion object {
        const val TYPE_RETURN_CASH = 1 //返现
        const val TYPE_FREE = 2 //免费领
        const val TYPE_RECURRENCE = 3 //收益复利
        const val TYPE_INTEGRAL = 4 //增值积分
    }

    /**
     * Starts at 0, which matches no constant. type has to be assigned before setData, or the call
     * changes nothing.
     */
    var type = 0

    /**
     * All constructors end in the three-argument one, so inflation runs however the card is
     * created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // Attaching to this makes iv_icon, tv_title and tv_click children of the card, which are
        // the ids setData resolves.
        LayoutInflater.from(context).inflate(R.layout.custom_vip_privilege_layout, this)
    }

    /**
     * data is only inserted as text. A null value becomes an empty string, so the heading then
     * shows the label and the unit with no number between them.
     */
    fun setData(data: String?) {
        when (type) {
            TYPE_RETURN_CASH -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_vip_money)
                // Each style call applies to the segment appended just before it. The label is
                // bold black, the figure bold orange and the "%" bold orange, each with a
                // SuperScriptTextSpan (24dp for the figure, 16dp for the others). Example with
                // data "5": label, small gap, "5", "%", and then on the next line hint2 in the
                // default colour followed by hint3, "5" and "%" in orange.
                SpanUtils.with(findViewById<TextView>(R.id.tv_title))
                    .append(StringUtils.getString(R.string.personal_vip_hint1))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendSpace(3)
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(24f), false, 3))
                    .append("%")
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendLine()
                    .append(StringUtils.getString(R.string.personal_vip_hint2))
                    .append(StringUtils.getString(R.string.personal_vip_hint3))
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append("%")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .create()
                // The action label differs per type and is set as plain text.
                val tvClick = findViewById<TextView>(R.id.tv_click)
                tvClick.text = StringUtils.getString(R.string.personal_vip_hint4)
            }
            // Same two-line shape, but the unit after the figure is the bold black hint7 instead
            // of "%". The description line places the figure in orange between hint6 and the
            // orange hint8, and ends with hint9 in the default colour.
            TYPE_FREE -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_vip_free)
                SpanUtils.with(findViewById<TextView>(R.id.tv_title))
                    .append(StringUtils.getString(R.string.personal_vip_hint5))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendSpace(3)
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(24f), false, 3))
                    .append(StringUtils.getString(R.string.personal_vip_hint7))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendLine()
                    .append(StringUtils.getString(R.string.personal_vip_hint6))
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append(StringUtils.getString(R.string.personal_vip_hint8))
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append(StringUtils.getString(R.string.personal_vip_hint9))
                    .create()
                val tvClick = findViewById<TextView>(R.id.tv_click)
                tvClick.text = StringUtils.getString(R.string.personal_vip_hint10)
            }
            // The heading is built like the TYPE_RETURN_CASH one, but the description line leaves
            // data out: hint6, then hint12 in orange, then hint13 in the default colour.
            TYPE_RECURRENCE -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_vip_money3)
                SpanUtils.with(findViewById<TextView>(R.id.tv_title))
                    .append(StringUtils.getString(R.string.personal_vip_hint11))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendSpace(3)
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(24f), false, 3))
                    .append("%")
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendLine()
                    .append(StringUtils.getString(R.string.personal_vip_hint6))
                    .append(StringUtils.getString(R.string.personal_vip_hint12))
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append(StringUtils.getString(R.string.personal_vip_hint13))
                    .create()
                val tvClick = findViewById<TextView>(R.id.tv_click)
                tvClick.text = StringUtils.getString(R.string.personal_vip_hint14)
            }
            // Built like TYPE_FREE: the bold black hint16 follows the figure as its unit. The
            // description is hint6 followed by the figure and hint17, both in orange.
            TYPE_INTEGRAL -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_vip_integral)
                SpanUtils.with(findViewById<TextView>(R.id.tv_title))
                    .append(StringUtils.getString(R.string.personal_vip_hint15))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendSpace(3)
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(24f), false, 3))
                    .append(StringUtils.getString(R.string.personal_vip_hint16))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_0b0b0b))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
                    .appendLine()
                    .append(StringUtils.getString(R.string.personal_vip_hint6))
                    .append(data ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .append(StringUtils.getString(R.string.personal_vip_hint17))
                    .setForegroundColor(ColorUtils.getColor(R.color.orange_ff2a00))
                    .create()
                // Last branch: as with the other types, the action text comes from its own string
                // resource.
                val tvClick = findViewById<TextView>(R.id.tv_click)
                tvClick.text = StringUtils.getString(R.string.personal_vip_hint18)
            }
        }
    }


}

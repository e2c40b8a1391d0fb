/*
 * Renders a membership-level card. Inflation places the top background below the status bar.
 * setData then swaps drawables, progress styling and text spans according to levelValue. For
 * levels 1 to 3 it shows the progress group and fills the bar and upgrade hint through
 * setNextGrade. Level 4 instead hides the progress group and shows a fixed multi-line max-level
 * message. On every setData call it then rebuilds the growth and spread line through
 * setEmpiricalValue and passes the same entity to the nested CustomVipProgressLayout.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.personal.PersonalVipEntity
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomVipLayout : ConstraintLayout {

    /**
     * The one- and two-argument constructors delegate down to the three-argument one, so initView
     * runs whether the view is created in code or from XML.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation has to happen here, before any setData call, because every method below finds
        // its children by id and would find nothing without the inflated layout.
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated children directly to this ConstraintLayout,
        // which is why findViewById on this view reaches their ids.
        LayoutInflater.from(context).inflate(R.layout.custom_vip_layout, this)

        // The inflated iv_bg_top gets fresh ConstraintLayout params, which replace whatever size
        // and margins its XML declared.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The offset is the status bar height plus 50dp. For example, a 72px status bar at density
        // 3 gives 72 + 150 = 222px, with 7dp on each side.
        val topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(50f)
        layoutParams.setMargins(
            ConvertUtils.dp2px(7f), topMargin, ConvertUtils.dp2px(7f), 0
        )
        // In ConstraintLayout a top margin only applies to a constrained side, so without topToTop
        // the margin above would have no effect.
        layoutParams.topToTop = LayoutParams.PARENT_ID
        val ivBgTop = findViewById<ImageView>(R.id.iv_bg_top)
        ivBgTop.layoutParams = layoutParams
    }

    /**
     * levelValue picks the artwork set. A value other than 1–4 matches no branch and leaves the
     * earlier drawables and visibility unchanged. The growth line, its colour fallback and the
     * nested progress layout still update below.
     */
    fun setData(personalVipEntity: PersonalVipEntity) {
        when (personalVipEntity.levelValue) {
            1 -> {
                findViewById<ImageView>(R.id.iv_bg_bottom)
                    .setBackgroundResource(R.drawable.ic_vip1_bottom_bg)
                findViewById<ImageView>(R.id.iv_bg_top)
                    .setBackgroundResource(R.drawable.ic_vip1_top_bg)
                findViewById<ImageView>(R.id.iv_vip_grade)
                    .setBackgroundResource(R.drawable.ic_vip1_big)
                findViewById<ImageView>(R.id.iv_vip_start)
                    .setImageResource(R.drawable.ic_vip1_small)
                findViewById<ImageView>(R.id.iv_vip_end)
                    .setImageResource(R.drawable.ic_vip1_small2)
                // Showing the group and hiding tv_max_grade undoes the level-4 arrangement if this
                // view showed level 4 before.
                val groupProgress = findViewById<Group>(R.id.group_progress)
                groupProgress.visibility = View.VISIBLE
                val tvMaxGrade = findViewById<TextView>(R.id.tv_max_grade)
                tvMaxGrade.visibility = View.GONE
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                // Each level has its own progress drawable. It is set here before setNextGrade
                // assigns max and progress.
                progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.progressbar_vip1_bg)
                // Levels 1 to 3 share setNextGrade, which fills the bar and the upgrade hint.
                setNextGrade(personalVipEntity)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_bg_bottom)
                    .setBackgroundResource(R.drawable.ic_vip2_bottom_bg)
                findViewById<ImageView>(R.id.iv_bg_top)
                    .setBackgroundResource(R.drawable.ic_vip2_top_bg)
                findViewById<ImageView>(R.id.iv_vip_grade)
                    .setBackgroundResource(R.drawable.ic_vip2_big)
                findViewById<ImageView>(R.id.iv_vip_start)
                    .setImageResource(R.drawable.ic_vip2_small)
                findViewById<ImageView>(R.id.iv_vip_end)
                    .setImageResource(R.drawable.ic_vip2_small2)
                val groupProgress = findViewById<Group>(R.id.group_progress)
                groupProgress.visibility = View.VISIBLE
                val tvMaxGrade = findViewById<TextView>(R.id.tv_max_grade)
                tvMaxGrade.visibility = View.GONE
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.progressbar_vip2_bg)
                setNextGrade(personalVipEntity)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_bg_bottom)
                    .setBackgroundResource(R.drawable.ic_vip3_bottom_bg)
                findViewById<ImageView>(R.id.iv_bg_top)
                    .setBackgroundResource(R.drawable.ic_vip3_top_bg)
                findViewById<ImageView>(R.id.iv_vip_grade)
                    .setBackgroundResource(R.drawable.ic_vip3_big)
                findViewById<ImageView>(R.id.iv_vip_start)
                    .setImageResource(R.drawable.ic_vip3_small)
                findViewById<ImageView>(R.id.iv_vip_end)
                    .setImageResource(R.drawable.ic_vip3_small2)
                val groupProgress = findViewById<Group>(R.id.group_progress)
                groupProgress.visibility = View.VISIBLE
                val tvMaxGrade = findViewById<TextView>(R.id.tv_max_grade)
                tvMaxGrade.visibility = View.GONE
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.progressbar_vip3_bg)
                setNextGrade(personalVipEntity)
            }
            // Level 4 sets no start or end icons and does not call setNextGrade. The progress
            // group is hidden and tv_max_grade carries a fixed message instead.
            4 -> {
                findViewById<ImageView>(R.id.iv_bg_bottom)
                    .setBackgroundResource(R.drawable.ic_vip4_bottom_bg)
                findViewById<ImageView>(R.id.iv_bg_top)
                    .setBackgroundResource(R.drawable.ic_vip4_top_bg)
                findViewById<ImageView>(R.id.iv_vip_grade)
                    .setBackgroundResource(R.drawable.ic_vip4_big)
                val groupProgress = findViewById<Group>(R.id.group_progress)
                groupProgress.visibility = View.GONE
                val tvMaxGrade = findViewById<TextView>(R.id.tv_max_grade)
                tvMaxGrade.visibility = View.VISIBLE
                // Only this branch restyles tv_grade_now. Levels 1 to 3 leave its colour and
                // background as the layout or an earlier call left them.
                val tvGradeNow = findViewById<TextView>(R.id.tv_grade_now)
                tvGradeNow.setTextColor(ColorUtils.getColor(R.color.yellow_f5e5c9))
                findViewById<TextView>(R.id.tv_grade_now)
                    .setBackgroundResource(R.drawable.shape_635a4b_8dp)
                // SpanUtils applies each setForegroundColor or setFontSize to the segment appended
                // just before it. So hint1 is the 14dp brown heading, appendLine breaks the line,
                // hint3 and hint5 are coloured, and hint2 and hint4 keep the view's default
                // colour. create() writes the result into tv_max_grade.
                SpanUtils.with(findViewById(R.id.tv_max_grade))
                    .append(StringUtils.getString(R.string.personal_vip_max_hint1))
                    .setForegroundColor(ColorUtils.getColor(R.color.brown_fab49764))
                    .setFontSize(ConvertUtils.dp2px(14f), false)
                    .appendLine()
                    .append(StringUtils.getString(R.string.personal_vip_max_hint2))
                    .append(StringUtils.getString(R.string.personal_vip_max_hint3))
                    .setForegroundColor(ColorUtils.getColor(R.color.brown_b59a68))
                    .append(StringUtils.getString(R.string.personal_vip_max_hint4))
                    .append(StringUtils.getString(R.string.personal_vip_max_hint5))
                    .setForegroundColor(ColorUtils.getColor(R.color.brown_b59a68))
                    .create()
            }
        }
        // growth is turned into text here, so a null growth arrives as null and setEmpiricalValue
        // skips the current-value segment.
        setEmpiricalValue(
            personalVipEntity.levelValue,
            personalVipEntity.growth?.toString(),
            personalVipEntity.spreadCount
        )

        // The nested progress layout receives the whole entity after this card is styled.
        val vipProgressLayout = findViewById<CustomVipProgressLayout>(R.id.custom_vip_progress)
        vipProgressLayout.setData(personalVipEntity)
    }

    /**
     * 设置下一级
     */
    private fun setNextGrade(personalVipEntity: PersonalVipEntity) {
        // Three differences drive the bar and the hint: gapToNext is lastGrowth − growth, gap is
        // lastGrowth − growthPoint, and progress is growth − growthPoint. Any null operand makes
        // that value 0. Example: growthPoint 1000, lastGrowth 3000 and growth 1800 give gapToNext
        // 1200, gap 2000 and progress 800, so the bar shows 40%.
        val gapToNext =
            if (personalVipEntity.lastGrowth != null && personalVipEntity.growth != null)
                personalVipEntity.lastGrowth!! - personalVipEntity.growth!! else 0
        val gap =
            if (personalVipEntity.lastGrowth != null && personalVipEntity.growthPoint != null)
                personalVipEntity.lastGrowth!! - personalVipEntity.growthPoint!! else 0
        val progress =
            if (personalVipEntity.growth != null && personalVipEntity.growthPoint != null)
                personalVipEntity.growth!! - personalVipEntity.growthPoint!! else 0
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        // max is assigned before progress because ProgressBar clamps progress to the current max.
        // Reversing the order could cut progress down to a smaller max left over from an earlier
        // call.
        progressBar.max = gap
        progressBar.progress = progress
        // The hint is the upgrade format with levelValue + 1 filled in (level 2 yields "3"), then
        // gapToNext, then the unit string. Only gapToNext turns bold and grey, because setBold and
        // setForegroundColor follow its append.
        SpanUtils.with(findViewById(R.id.tv_vip_grade_hint))
            .append(
                java.lang.String.format(
                    StringUtils.getString(R.string.personal_vip_upgrade_format),
                    (personalVipEntity.levelValue + 1).toString()
                )
            )
            .append(gapToNext.toString())
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.grey_66696d))
            .append(StringUtils.getString(R.string.personal_vip_empirical_value))
            .create()
    }

    /**
     * 设置经验值
     */
    private fun setEmpiricalValue(level: Int, empiricalValue: String?, spreadCount: String?) {
        // A segment is added only when its input is non-empty. If both inputs are null or empty,
        // create() still runs and tv_vip_grade is left without text.
        val spanUtils = SpanUtils.with(findViewById(R.id.tv_vip_grade))
        if (empiricalValue.isNullOrEmpty().not()) {
            // The label keeps the default style, while the value gets the level colour, a
            // SuperScriptTextSpan and bold. appendSpace(10) leaves a 10px gap before the spread
            // segment.
            spanUtils.append(StringUtils.getString(R.string.personal_empirical_now))
                .append(empiricalValue!!)
                .setForegroundColor(getTextColor(level))
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(11f), false, 2))
                .setBold()
                .appendSpace(10)
        }
        // The spread count is styled the same way as the value above, and the people suffix that
        // follows also gets the level colour and bold.
        if (spreadCount.isNullOrEmpty().not()) {
            spanUtils.append(StringUtils.getString(R.string.personal_next_spread_count))
                .append(spreadCount!!)
                .setForegroundColor(getTextColor(level))
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(11f), false, 2))
                .setBold()
                .append(StringUtils.getString(R.string.common_people))
                .setForegroundColor(getTextColor(level))
                .setBold()
        }
        spanUtils.create()
    }

    /**
     * Levels 1–4 each have their own text colour. Any other level falls back to the same grey as
     * level 1.
     */
    private fun getTextColor(level: Int): Int {
        return when (level) {
            1 -> {
                ColorUtils.getColor(R.color.grey_66696e)
            }
            2 -> {
                ColorUtils.getColor(R.color.grey_736061)
            }
            3 -> {
                ColorUtils.getColor(R.color.grey_736b60)
            }
            4 -> {
                ColorUtils.getColor(R.color.yellow_b59a68)
            }
            else -> {
                ColorUtils.getColor(R.color.grey_66696e)
            }
        }
    }


    fun setProgress() {

    }
}

/*
 * Draws a four-step membership level track of four dot-and-label pairs joined by three progress
 * bars, all inflated into this ConstraintLayout when it is constructed. setData picks a branch
 * from the entity's level value and styles each step through setImageViewChoose: steps below the
 * level as finished, the step at the level as current, and steps above it as pending. Bars left of
 * the current dot are drawn full (1 of 1), the bar just after it shows the growth numbers from
 * getProgress, and bars further right are drawn empty (0 of 1). Views are looked up by id on every
 * call, so setData can be called again to redraw with new data.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.personal.PersonalVipEntity

class CustomVipProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs, defStyleAttr
) {
    init {
        initView()
    }

    /**
     * Inflating with this as the root adds the layout's children directly to this view, which is
     * why setData can find iv_vip1…progress_bar3 with findViewById on itself.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_vip_progress_layout, this)
    }

    /**
     * Each branch restyles all four dots and all three bars, so no look from an earlier call is
     * left behind; a level value outside 1 to 4 matches no branch and leaves every view as it was.
     */
    fun setData(entity: PersonalVipEntity) {
        when (entity.levelValue) {
            //VIP1
            1 -> {
                // At level 1 only dot 1 is current, and dots 2 to 4 are neither current nor
                // finished, so they get the pending style.
                val ivVip1 = findViewById<ImageView>(R.id.iv_vip1)
                val tvVip1 = findViewById<TextView>(R.id.tv_vip1)
                //VIP1
                setImageViewChoose(true, false, ivVip1, tvVip1)
                //VIP2
                val ivVip2 = findViewById<ImageView>(R.id.iv_vip2)
                val tvVip2 = findViewById<TextView>(R.id.tv_vip2)
                setImageViewChoose(false, false, ivVip2, tvVip2)
                //VIP3
                val ivVip3 = findViewById<ImageView>(R.id.iv_vip3)
                val tvVip3 = findViewById<TextView>(R.id.tv_vip3)
                setImageViewChoose(false, false, ivVip3, tvVip3)
                //VIP4
                val ivVip4 = findViewById<ImageView>(R.id.iv_vip4)
                val tvVip4 = findViewById<TextView>(R.id.tv_vip4)
                setImageViewChoose(false, false, ivVip4, tvVip4)

                //数据处理
                val array = getProgress(entity)
                // Bar 1 sits between VIP1 and VIP2, so at level 1 it is the bar that shows how far
                // the growth value has moved toward the next level.
                val vip1Bar = findViewById<ProgressBar>(R.id.progress_bar1)
                setProgressBar(vip1Bar, array[0], array[1])
                val vip2Bar = findViewById<ProgressBar>(R.id.progress_bar2)
                // A max of 1 with progress 0 draws an empty bar.
                setProgressBar(vip2Bar, 0, 1)
                val vip3Bar = findViewById<ProgressBar>(R.id.progress_bar3)
                setProgressBar(vip3Bar, 0, 1)
            }
            //VIP2
            2 -> {
                //VIP1
                val ivVip1 = findViewById<ImageView>(R.id.iv_vip1)
                val tvVip1 = findViewById<TextView>(R.id.tv_vip1)
                // At level 2, VIP1 is drawn as finished (isOver true) and VIP2 as current.
                setImageViewChoose(false, true, ivVip1, tvVip1)
                //VIP2
                val ivVip2 = findViewById<ImageView>(R.id.iv_vip2)
                val tvVip2 = findViewById<TextView>(R.id.tv_vip2)
                setImageViewChoose(true, false, ivVip2, tvVip2)
                //VIP3
                val ivVip3 = findViewById<ImageView>(R.id.iv_vip3)
                val tvVip3 = findViewById<TextView>(R.id.tv_vip3)
                setImageViewChoose(false, false, ivVip3, tvVip3)
                //VIP4
                val ivVip4 = findViewById<ImageView>(R.id.iv_vip4)
                val tvVip4 = findViewById<TextView>(R.id.tv_vip4)
                setImageViewChoose(false, false, ivVip4, tvVip4)

                //数据处理
                val array = getProgress(entity)
                val vip1Bar = findViewById<ProgressBar>(R.id.progress_bar1)
                // Progress equal to max (1 of 1) draws the bar as full, marking a level that has
                // already been passed.
                setProgressBar(vip1Bar, 1, 1)
                val vip2Bar = findViewById<ProgressBar>(R.id.progress_bar2)
                // At level 2 the growth progress moves to bar 2, the segment between VIP2 and
                // VIP3.
                setProgressBar(vip2Bar, array[0], array[1])
                val vip3Bar = findViewById<ProgressBar>(R.id.progress_bar3)
                setProgressBar(vip3Bar, 0, 1)
            }
            //VIP3
            3 -> {
                //VIP1
                val ivVip1 = findViewById<ImageView>(R.id.iv_vip1)
                val tvVip1 = findViewById<TextView>(R.id.tv_vip1)
                // At level 3, both earlier steps are marked finished and VIP3 becomes current.
                setImageViewChoose(false, true, ivVip1, tvVip1)
                //VIP2
                val ivVip2 = findViewById<ImageView>(R.id.iv_vip2)
                val tvVip2 = findViewById<TextView>(R.id.tv_vip2)
                setImageViewChoose(false, true, ivVip2, tvVip2)
                //VIP3
                val ivVip3 = findViewById<ImageView>(R.id.iv_vip3)
                val tvVip3 = findViewById<TextView>(R.id.tv_vip3)
                setImageViewChoose(true, false, ivVip3, tvVip3)
                //VIP4
                val ivVip4 = findViewById<ImageView>(R.id.iv_vip4)
                val tvVip4 = findViewById<TextView>(R.id.tv_vip4)
                setImageViewChoose(false, false, ivVip4, tvVip4)

                //数据处理
                val array = getProgress(entity)
                val vip1Bar = findViewById<ProgressBar>(R.id.progress_bar1)
                setProgressBar(vip1Bar, 1, 1)
                val vip2Bar = findViewById<ProgressBar>(R.id.progress_bar2)
                setProgressBar(vip2Bar, 1, 1)
                val vip3Bar = findViewById<ProgressBar>(R.id.progress_bar3)
                // Bar 3 is the last segment, so at level 3 it carries the progress toward VIP4.
                setProgressBar(vip3Bar, array[0], array[1])
            }
            //VIP4
            4 -> {
                //VIP1
                val ivVip1 = findViewById<ImageView>(R.id.iv_vip1)
                val tvVip1 = findViewById<TextView>(R.id.tv_vip1)
                // At level 4 all three earlier steps are finished, and VIP4 is current.
                setImageViewChoose(false, true, ivVip1, tvVip1)
                //VIP2
                val ivVip2 = findViewById<ImageView>(R.id.iv_vip2)
                val tvVip2 = findViewById<TextView>(R.id.tv_vip2)
                setImageViewChoose(false, true, ivVip2, tvVip2)
                //VIP3
                val ivVip3 = findViewById<ImageView>(R.id.iv_vip3)
                val tvVip3 = findViewById<TextView>(R.id.tv_vip3)
                setImageViewChoose(false, true, ivVip3, tvVip3)
                //VIP4
                val ivVip4 = findViewById<ImageView>(R.id.iv_vip4)
                val tvVip4 = findViewById<TextView>(R.id.tv_vip4)
                setImageViewChoose(true, false, ivVip4, tvVip4)

                //数据处理
                val vip1Bar = findViewById<ProgressBar>(R.id.progress_bar1)
                setProgressBar(vip1Bar, 1, 1)
                val vip2Bar = findViewById<ProgressBar>(R.id.progress_bar2)
                setProgressBar(vip2Bar, 1, 1)
                val vip3Bar = findViewById<ProgressBar>(R.id.progress_bar3)
                setProgressBar(vip3Bar, 1, 1)
            }
        }
    }


    /**
     * 处理展示进度
     */
    fun getProgress(entity: PersonalVipEntity): Array<Int> {
        // The default {0, 1} gives an empty bar when any of the three fields is null.
        val array = arrayOf(0, 1)
        if (entity.growth != null && entity.lastGrowth != null && entity.growthPoint != null) {
            // Progress and max are both measured from growthPoint; for example, growth 350,
            // lastGrowth 500 and growthPoint 200 give progress 150 of max 300, a half-full bar.
            // The !! calls come after the null check on all three fields.
            array[0] = entity.growth!!.toInt() - entity.growthPoint!!.toInt()
            array[1] = entity.lastGrowth!!.toInt() - entity.growthPoint!!.toInt()
        }
        return array
    }

    /**
     * 设置进度条
     * @param progressBar ProgressBar
     * @param progress 进度
     * @param maxProgress 最大进度
     */
    private fun setProgressBar(progressBar: ProgressBar, progress: Int, maxProgress: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // an old max of 1, setting progress 150 first would store 1.
        progressBar.max = maxProgress
        progressBar.progress = progress
    }

    /**
     * 设置圆点和进度文字
     * @param isChoose Boolean 是否是当前状态
     * @param isOver Boolean 是否是已完成
     * @param imageView ImageView
     * @param textView TextView
     */
    private fun setImageViewChoose(
        isChoose: Boolean,
        isOver: Boolean,
        imageView: ImageView,
        textView: TextView,
    ) {
        // The current step gets a 12dp dot, bold text and the selected drawable; every other step
        // gets a 10dp dot and normal text.
        if (isChoose) {
            //选中状态
            imageView.layoutParams.width = ConvertUtils.dp2px(12f)
            imageView.layoutParams.height = ConvertUtils.dp2px(12f)
            imageView.setBackgroundResource(R.drawable.ic_vip_progress_selected)
            textView.setTextColor(ColorUtils.getColor(R.color.yellow_d3af76))
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            //未选中状态
            imageView.layoutParams.width = ConvertUtils.dp2px(10f)
            imageView.layoutParams.height = ConvertUtils.dp2px(10f)
            // isOver is read only when isChoose is false, so a step marked current always gets the
            // current style whatever isOver says.
            if (isOver) {
                //已完成状态
                textView.setTextColor(ColorUtils.getColor(R.color.yellow_e5d7c0))
                imageView.setBackgroundResource(R.drawable.shape_e5d7c0_oval)
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                //未完成状态
                textView.setTextColor(ColorUtils.getColor(R.color.blue_7e899a))
                imageView.setBackgroundResource(R.drawable.shape_cbd4e3_oval)
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
}

/*
 * Binds handpick tab entries into a row of equal-width cells, each showing its origin name
 * followed by a fixed suffix. A chosen cell gets a rounded grey background, a bold red name and a
 * bold black suffix; any other cell gets a white background and grey text. The bottom divider
 * follows each item's showDivider flag.
 */
package com.alvolor.mall.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeHandpickResponseItem

class HomeHandpickAdapter : BaseQuickAdapter<HomeHandpickResponseItem, BaseViewHolder>(R.layout.home_recycle_item_handpick) {
    override fun convert(helper: BaseViewHolder, item: HomeHandpickResponseItem) {
        // Each cell is a quarter of the screen width minus 20dp. For example, a 1080px screen at
        // density 3 gives (1080 - 60) / 4 = 255px, so four cells fit across.
        helper.getView<LinearLayout>(R.id.ll_home_handpick_type).layoutParams.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) / 4
        val tvHandpickType: TextView = helper.getView(R.id.tv_title)
        // This plain text is replaced by the span built in whichever branch below runs.
        tvHandpickType.text = item.originName
        helper.setVisible(R.id.v_bottom_line, item.showDivider)

        if (item.choose) {
            helper.setBackgroundResource(R.id.ll_home_handpick_type_main, R.drawable.shape_f3f3f3_7dp_top)
            SpanUtils.with(tvHandpickType)
                    .append(item.originName)
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0c75))
                    .append(StringUtils.getString(R.string.home_handpick_format))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
                    .create()
        } else {
            helper.setBackgroundColor(R.id.ll_home_handpick_type_main, ContextCompat.getColor(context, R.color.white))
            SpanUtils.with(tvHandpickType)
                    .append(item.originName)
                    .setForegroundColor(ColorUtils.getColor(R.color.grey_7f7f7f))
                    .append(StringUtils.getString(R.string.home_handpick_format))
                    .setForegroundColor(ColorUtils.getColor(R.color.grey_7f7f7f))
                    .create()
        }
    }
}

/*
 * Binds handpick tabs, showing originName and styling each row from item.choose. Chosen rows get
 * the white top-rounded shape, red bold text and a visible indicator; other rows get a grey fill,
 * grey normal text and a hidden indicator. Both branches set all four properties, so a recycled
 * row never keeps the look of the previous item.
 */
package com.alvolor.mall.adapter

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeHandpickResponseItem

class SearchHandpickAdapter : BaseQuickAdapter<HomeHandpickResponseItem, BaseViewHolder>(R.layout.search_recycle_item) {

    override fun convert(helper: BaseViewHolder, item: HomeHandpickResponseItem) {
        val tv = helper.getView<TextView>(R.id.tv_text)
        tv.text = item.originName

        if (item.choose) {
            helper.setBackgroundResource(
                R.id.container_tag, R.drawable.shape_white_7dp_top
            )
            tv.setTextColor(ContextCompat.getColor(context, R.color.red_ff0059))
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            helper.setVisible(R.id.view_indicator, true)
        } else {
            // A plain color fill replaces the shape drawable set in the chosen branch.
            helper.setBackgroundColor(
                R.id.container_tag,
                ContextCompat.getColor(context, R.color.grey_f4f4f4)
            )
            tv.setTextColor(ContextCompat.getColor(context, R.color.grey_656565))
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            helper.setVisible(R.id.view_indicator, false)
        }


    }
}

/*
 * Binds each feedback option row, showing its dictKey as the title (empty text when null) and a
 * border drawable on view_choose that switches with item.choose.
 */
package com.alvolor.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.other.FeedbackItem

class FeedbackInputAdapter : BaseQuickAdapter<FeedbackItem, BaseViewHolder>(R.layout.setting_recycle_item_feedback_option) {

    override fun convert(helper: BaseViewHolder, item: FeedbackItem) {
        val optionTitle = item.dictKey
        helper.setText(R.id.tv_option_title, optionTitle ?: "")
        helper.setBackgroundResource(R.id.view_choose, if (item.choose) R.drawable.shape_ff0059_1dp else R.drawable.shape_d0d0d0_1dp)
    }
}

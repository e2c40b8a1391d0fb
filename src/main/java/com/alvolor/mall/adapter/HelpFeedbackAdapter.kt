/*
 * Binds each help and feedback entry as a row that shows only its title in tv_option_title.
 */
package com.alvolor.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.other.HelpFeedbackItem

class HelpFeedbackAdapter : BaseQuickAdapter<HelpFeedbackItem, BaseViewHolder>(R.layout.setting_recycle_item_feedback) {

    override fun convert(helper: BaseViewHolder, item: HelpFeedbackItem) {
        helper.setText(R.id.tv_option_title, item.title)
    }
}

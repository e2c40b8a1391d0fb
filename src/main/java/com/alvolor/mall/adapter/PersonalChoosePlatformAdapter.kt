/*
 * Shows each platform option as a label styled by its choose flag: dark text with an outlined
 * background when unselected, and white text on a filled background when selected.
 */
package com.alvolor.mall.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.personal.PersonalChoosePlatformItem

class PersonalChoosePlatformAdapter() : BaseQuickAdapter<PersonalChoosePlatformItem, BaseViewHolder>(R.layout.personal_recycle_item_choose_platform) {
    override fun convert(helper: BaseViewHolder, item: PersonalChoosePlatformItem) {
        // Both the color and the background are set in each branch, so a reused row never keeps
        // the other state.
        if (!item.choose) {
            //未选中
            helper.setTextColor(R.id.tv_platform, ColorUtils.getColor(R.color.black_333333))
            helper.setBackgroundResource(R.id.tv_platform, R.drawable.shape_333333_with_1dp_stroke)
        } else {
            //选中
            helper.setTextColor(R.id.tv_platform, ColorUtils.getColor(R.color.white))
            helper.setBackgroundResource(R.id.tv_platform, R.drawable.shape_faff115f_24dp)
        }
        // A null originName shows as empty text.
        helper.setText(R.id.tv_platform, item.originName ?: "")
    }
}

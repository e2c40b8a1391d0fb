/*
 * Binds a growth record row, showing remark as the title, createTime as the time and changeCount
 * after a plus sign.
 */
package com.alvolor.mall.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.GrowthBean

class GrowthListAdapter : BaseQuickAdapter<GrowthBean, BaseViewHolder>(R.layout.item_growth_list) {
    override fun convert(helper: BaseViewHolder, item: GrowthBean) {
        helper.getView<TextView>(R.id.title_tv).text=item.remark
        helper.getView<TextView>(R.id.time_tv).text=item.createTime
        // The plus sign is added to every value, so a changeCount of 5 shows as +5.
        helper.getView<TextView>(R.id.integral_tv).text="+"+item.changeCount
    }
}

/*
 * Binds category rows, where item.choose marks the selected one: it gets a white background, a
 * visible marker view and red name text. Other rows get a transparent background, a hidden marker
 * and grey text.
 */
package com.alvolor.mall.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponseItem

class GoodsCategoriesAdapter : BaseQuickAdapter<HomeGoodsCategoriesResponseItem, BaseViewHolder>(R.layout.goods_recycle_item_categories) {
    override fun convert(helper: BaseViewHolder, item: HomeGoodsCategoriesResponseItem) {

        // Every style here comes only from item.choose, so changing the selection means updating
        // those flags and rebinding the affected rows.
        helper.setText(R.id.tv_goods_categories_name, item.name)
            .setBackgroundColor(R.id.rl_goods_categories, if (item.choose) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, android.R.color.transparent))
            .setVisible(R.id.view_choose, item.choose)
            .setTextColor(R.id.tv_goods_categories_name, if (item.choose) (ContextCompat.getColor(context, R.color.red_ff005a)) else (ContextCompat.getColor(context, R.color.grey_666666)))

    }
}

/*
 * Binds category entries to a cell with an icon and a title, sizing the icon with the shared home
 * parameters before loading the item's img into it.
 */
package com.alvolor.mall.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeKingKongResponseItem
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mylibrary.utils.ImageUtils

class HomeHandpickCategoriesAdapter : BaseQuickAdapter<HomeKingKongResponseItem, BaseViewHolder>(R.layout.home_recycle_item_categories) {
    override fun convert(helper: BaseViewHolder, item: HomeKingKongResponseItem) {
        val ivHeader = helper.getView<ImageView>(R.id.iv_header)
        // Sizing runs on every bind, before the image load, so recycled cells always get the same
        // icon dimensions.
        ParamsUtils.setHomeKingKongParams(ivHeader)
        ImageUtils.load(context, item.img, ivHeader)
        helper.setText(R.id.tv_title, item.title)

    }
}

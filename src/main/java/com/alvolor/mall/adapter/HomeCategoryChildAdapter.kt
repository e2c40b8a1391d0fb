/*
 * Binds home-page child category cells: a square image whose side is a fifth of the screen width
 * after 75dp is taken off, the picture from categorysPicUrl and the category name.
 */
package com.alvolor.mall.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mylibrary.utils.ImageUtils

class HomeCategoryChildAdapter : BaseQuickAdapter<HomeGoodsCategoryChildResponseItem, BaseViewHolder>(R.layout.home_recycle_item_categories_child) {

    /**
     * Computed once per adapter. For example, a 1080px screen at 3x density gives (1080 - 225) / 5
     * = 171px, and integer division drops any remainder.
     */
    val width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(75f)) / 5

    override fun convert(helper: BaseViewHolder, item: HomeGoodsCategoryChildResponseItem) {

        val imageView = helper.getView<ImageView>(R.id.iv_categories_child)
        imageView.layoutParams.width = width
        imageView.layoutParams.height = width
        ImageUtils.load(context, item.categorysPicUrl, imageView)

        helper.setText(R.id.tv_goods_name, item.name)
    }
}

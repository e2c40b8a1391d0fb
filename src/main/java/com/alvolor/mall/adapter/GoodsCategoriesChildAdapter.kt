/*
 * Binds child category cells: a square image whose side comes from
 * ParamsUtils.getGoodsCategoryImageWidth, the category name, and the picture loaded from
 * categorysPicUrl.
 */
package com.alvolor.mall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mylibrary.utils.ImageUtils

class GoodsCategoriesChildAdapter : BaseQuickAdapter<HomeGoodsCategoryChildResponseItem, BaseViewHolder>(R.layout.goods_recycle_item_categories_child) {

    /**
     * Read once when the adapter is built, so every cell from this instance gets the same size.
     * The image's width and height are both set to it on each bind.
     */
    val width = ParamsUtils.getGoodsCategoryImageWidth()

    override fun convert(helper: BaseViewHolder, item: HomeGoodsCategoryChildResponseItem) {

        val imageView = helper.getView<ImageView>(R.id.iv_categories_child)
        imageView.layoutParams.width = width
        imageView.layoutParams.height = width

        helper.setText(R.id.tv_goods_categories_name, item.name)
        ImageUtils.load(context, item.categorysPicUrl, imageView)
    }
}

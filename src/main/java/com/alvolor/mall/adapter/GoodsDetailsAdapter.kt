/*
 * Shows the goods detail content as a column of images, where each item is an image URL loaded
 * into its row's ImageView.
 */
package com.alvolor.mall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ImageUtils

class GoodsDetailsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.goods_details_content_img) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<ImageView>(R.id.iv_content).apply {
            // Inside apply, a bare context would be the ImageView's own, so the qualified form
            // picks the adapter's context.
            ImageUtils.load(this@GoodsDetailsAdapter.context, item, this)
        }
    }
}

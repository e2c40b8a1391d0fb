/*
 * Lays out feedback photo cells as squares, each a fifth of the screen width after 100dp is taken
 * off. An item flagged isAdd shows the add-photo drawable and hides the remove icon. Any other
 * item loads imgUrl and shows the remove icon.
 */
package com.alvolor.mall.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.other.FeedbackImage
import com.alvolor.mylibrary.utils.ImageUtils

class FeedbackPhotoAdapter : BaseQuickAdapter<FeedbackImage, BaseViewHolder>(R.layout.feedback_recycle_item_photo) {

    /**
     * Computed once per adapter. For example, a 1080px screen at 3x density gives (1080 - 300) / 5
     * = 156px, and integer division drops any remainder.
     */
    val width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100f)) / 5

    override fun convert(helper: BaseViewHolder, item: FeedbackImage) {

        val flMain = helper.getView<FrameLayout>(R.id.fl_main)
        flMain.layoutParams.width = width
        flMain.layoutParams.height = width

        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)

        if (!item.isAdd) {
            ivRemove.visibility = View.VISIBLE
            ImageUtils.load(context, item.imgUrl, ivPhoto)
        } else {
            ivRemove.visibility = View.GONE
            ivPhoto.setImageResource(R.drawable.ic_add_photo)
        }
    }
}

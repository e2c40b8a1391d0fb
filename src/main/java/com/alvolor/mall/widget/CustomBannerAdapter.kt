/*
 * Supplies banner pages from a list of ImgEntity items. The banner library calls onCreateHolder to
 * build each page as an RCImageView that fills the banner and crops to center. It then calls
 * onBindView to hand the entry's img value to ImageUtils.load for that position.
 */
package com.alvolor.mall.widget

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.bean.common.ImgEntity
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.youth.banner.adapter.BannerAdapter

class CustomBannerAdapter(mData: List<ImgEntity>?) :
    BannerAdapter<ImgEntity, CustomBannerAdapter.BannerViewHolder>(
        mData
    ) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = RCImageView(parent.context)
        // The 5dp corner radius is converted to pixels, so the rounding scales with screen
        // density.
        imageView.radius = ConvertUtils.dp2px(5f)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: ImgEntity?, position: Int, size: Int) {
        // holder is forced non-null with !!, so the library must pass one; a null entry passes a
        // null image source.
        ImageUtils.load(holder!!.imageView.context, data?.img, holder.imageView)
    }

    inner class BannerViewHolder(@NonNull imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {
        var imageView: ImageView

        init {
            this.imageView = imageView
        }
    }
}

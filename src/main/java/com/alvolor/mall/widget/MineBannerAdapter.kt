/*
 * Supplies banner pages from a list of ImgEntity items as plain ImageViews that fill the banner
 * and crop to center. Binding hands each entry's img value to ImageUtils.load. Corners are rounded
 * on the view itself through the banner library's BannerUtils.setBannerRound, not by a rounded
 * image view subclass.
 */
package com.alvolor.mall.widget

import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.bean.common.ImgEntity
import com.alvolor.mylibrary.utils.ImageUtils
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class MineBannerAdapter(  mData: List<ImgEntity>?
) :
    BannerAdapter<ImgEntity, MineBannerAdapter.BannerViewHolder>(
        mData) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Rounding is applied only on Lollipop (API 21) and later; on older versions the pages
        // keep square corners. The 7dp radius is converted to pixels and passed as a float.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, ConvertUtils.dp2px(7f).toFloat())
        }
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: ImgEntity?, position: Int, size: Int) {
        // holder is forced non-null with !!, and a null entry passes a null image source.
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

/*
 * Supplies banner pages straight from a list of strings. Each page is an ImageView that fills the
 * banner and crops to center. Binding passes the string itself to ImageUtils.load as the image
 * source, with no wrapper entity and no corner rounding.
 */
package com.alvolor.mall.widget

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mylibrary.utils.ImageUtils
import com.youth.banner.adapter.BannerAdapter

class SimpleBannerAdapter(mData: List<String>?) :
    BannerAdapter<String, SimpleBannerAdapter.BannerViewHolder>(
        mData
    ) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
        // holder must be non-null because of !!; a null string goes through to the loader
        // unchanged.
        ImageUtils.load(holder!!.imageView.context, data, holder.imageView)
    }

    inner class BannerViewHolder(@NonNull imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {
        var imageView: ImageView

        init {
            this.imageView = imageView
        }
    }
}

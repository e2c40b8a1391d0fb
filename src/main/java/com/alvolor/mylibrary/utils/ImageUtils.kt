/*
 * Wraps Glide loading into an ImageView as plain, cross-fade, rounded-corner and circle-crop
 * variants, and compresses a Bitmap under a size limit. Each loader does nothing when context is
 * null.
 */
package com.alvolor.mylibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.alvolor.mylibrary.R
import java.io.ByteArrayOutputStream

object ImageUtils {
    fun load(
        context: Context?,
        path: String?,
        view: ImageView,
        @DrawableRes resourceId: Int = R.drawable.ic_error_image
    ) {
        if (context != null) {
            Glide.with(context)
                .load(path)
                .error(resourceId)
                .into(view)
        }
    }

    /*
    加载渐变动画
     */
    fun loadCrossFade(
        context: Context?,
        path: String?,
        view: ImageView,
        @DrawableRes resourceId: Int = R.drawable.ic_error_image
    ) {
        val factory =
            DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()
        if (context != null) {
            Glide.with(context)
                .load(path)
                .error(resourceId)
                .transition(DrawableTransitionOptions.with(factory))
                .into(view)
        }

    }

    /**
     * Chosen when the fourth argument is a Float: load(ctx, path, view, 8f) rounds the corners,
     * while load(ctx, path, view, 8) resolves to the overload above and treats 8 as a drawable id.
     * This overload sets no error drawable.
     */
    fun load(context: Context?, path: String?, view: ImageView, round: Float) {
        if (context != null) {
            Glide.with(context)
                .load(path)
                .apply(bitmapTransform(RoundedCorners(ConvertUtils.dp2px(round))))
                .into(view)
        }
    }

    fun loadCircle(
        context: Context?, path: String?,
        view: ImageView,
        @DrawableRes resourceId: Int = R.drawable.ic_error_image
    ) {
        if (context != null) {
            Glide.with(context)
                .load(path)
                .apply(bitmapTransform(CircleCrop()))
                .error(resourceId)
                .into(view)
        }
    }

    /**
     * 逐步降低质量压缩bitmap，直至压缩后的数据不大于maxKb或质量降至10
     * @param bitmap 压缩前的图片
     * @param maxKb 压缩后的最大大小
     * @return 压缩后的数据
     */
    fun bmpToByteArray(bitmap: Bitmap, maxKb: Int): ByteArray? {
        var quality = 100
        val output = ByteArrayOutputStream()
        // The first attempt is lossless PNG, where the quality argument has no effect. The loop
        // switches to JPEG only if this result exceeds the limit.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        // The limit is maxKb in bytes; for example, maxKb 50 gives 51200. The JPEG qualities tried
        // are 100, 90 and so on down to 20. After 20, quality becomes 10 and the loop stops, so
        // the result can still exceed the limit.
        while (output.toByteArray().size > maxKb * 1024 && quality != 10) {
            output.reset()//清空output
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)//把压缩后的数据存放到output中
            quality -= 10
        }
        return output.toByteArray()
    }
}

/*
 * Callbacks for media-picker results; each one does nothing by default, so implementers override
 * only the one they need.
 */
package com.alvolor.mall.interf

import com.ypx.imagepicker.bean.ImageItem

interface IMediaChoose {
    fun onMediaList(path: MutableList<out ImageItem>) {}
    fun onImage(path: String) {}
    fun onImageList(path: List<String>) {}
}

/*
 * Opens the image picker for exactly one still image, with GIFs filtered out and the camera button
 * enabled, and reports one path to an IMediaChoose. The two entry points build the same option
 * chain, except that show adds a 1:1 crop ratio and finishes with crop, while getPhoto finishes
 * with pick. Both report the crop result when it is non-empty and otherwise the original path.
 */
package com.alvolor.mall.util

import android.app.Activity

import com.alvolor.mall.interf.IMediaChoose
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

object ImagePickerUtil {


    fun show(activity: Activity, iMediaChoose: IMediaChoose) {
        // canRecord is already false by default, so a camera tap here always takes a photo without
        // offering video.
        var iPickerPresenter = ImageChoosePresenter()
        iPickerPresenter.canRecord = false
        ImagePicker.withMulti(iPickerPresenter) //指定presenter
            .setMaxCount(1) //设置选择的最大数
            .setColumnCount(4) //设置列数
            .mimeTypes(MimeType.ofImage()) //设置要加载的文件类型
            .filterMimeTypes(MimeType.GIF) //过滤选择的文件类型
            .showCamera(true) //显示拍照按钮
            .setPreview(true) //开启预览
            .setSinglePickWithAutoComplete(true) //单选情况下点击Item自动返回
            .setPreviewVideo(true) //预览视频
            .setVideoSinglePick(true) //视频单选
            .setSinglePickImageOrVideoType(true)
            .setSinglePickWithAutoComplete(false) //单选自动完成
            .setOriginal(false) //不显示原图
            .setSelectMode(0)
            .setCropRatio(1, 1)
            .crop(activity, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    // A null or empty result never reaches the callback, and any items after the
                    // first are ignored.
                    if (items != null && items.size > 0) {
                        val imageBean = items[0]
                        if (imageBean != null) {
                            // An empty or null cropUrl falls back to the source path, so a photo
                            // picked as /a.jpg with no crop result reports /a.jpg.
                            iMediaChoose.onImage(if (imageBean.cropUrl.isNullOrEmpty()) imageBean.path else imageBean.cropUrl)
                        }
                    }
                }
            })
    }

    /**
     * This runs the same options as show with a default presenter and no crop ratio, and returns
     * the pick through pick instead of crop.
     */
    fun getPhoto(activity: Activity, iMediaChoose: IMediaChoose) {
        ImagePicker.withMulti(ImageChoosePresenter()) //指定presenter
            .setMaxCount(1) //设置选择的最大数
            .setColumnCount(4) //设置列数
            .mimeTypes(MimeType.ofImage()) //设置要加载的文件类型
            .filterMimeTypes(MimeType.GIF) //过滤选择的文件类型
            .showCamera(true) //显示拍照按钮
            .setPreview(true) //开启预览
            .setSinglePickWithAutoComplete(true) //单选情况下点击Item自动返回
            .setPreviewVideo(true) //预览视频
            .setVideoSinglePick(true) //视频单选
            .setSinglePickImageOrVideoType(true)
            .setSinglePickWithAutoComplete(false) //单选自动完成
            .setOriginal(false) //不显示原图
            .setSelectMode(0)
            .pick(activity, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    if (items != null && items.size > 0) {
                        val imageBean = items[0]
                        if (imageBean != null) {
                            // Uses the same fallback as show: cropUrl when non-empty, otherwise
                            // the file path.
                            iMediaChoose.onImage(if (imageBean.cropUrl.isNullOrEmpty()) imageBean.path else imageBean.cropUrl)
                        }
                    }
                }
            })
    }
}

/*
 * Connects the image picker library to the app's own toasts, camera handling, Glide image loading
 * and picker styling. The canRecord and onlyRecord flags are read only in interceptCameraClick, so
 * they must be set before the user taps the camera button. With both flags set they send the tap
 * straight to video; with canRecord alone a photo-or-video choice dialog is shown. The item-click,
 * complete and cancel hooks only return false, and showProgressDialog returns null instead of a
 * dialog.
 */
package com.alvolor.mall.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.alvolor.mall.R
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ICameraExecutor
import com.ypx.imagepicker.data.IReloadExecutor
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.utils.PViewSizeUtils
import com.ypx.imagepicker.views.PickerUiConfig
import com.ypx.imagepicker.views.PickerUiProvider
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXItemView

class ImageChoosePresenter : IPickerPresenter {
    /**
     * When false, the camera tap always takes a photo and onlyRecord is ignored.
     */
    var canRecord = false //是否可以拍摄
    /**
     * Only consulted when canRecord is true; it then skips the choice dialog and starts video
     * directly.
     */
    var onlyRecord = false //只能拍摄

    override fun showProgressDialog(activity: Activity?, progressSceneEnum: ProgressSceneEnum?): DialogInterface? {
        return null
    }

    override fun tip(context: Context?, msg: String?) {
        // A null context drops the tip silently; the toast is built on the application context
        // rather than the one passed in.
        if (context == null) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        // The resource is used as a format pattern and the count is passed as a String, so a
        // maxCount of 9 is substituted as "9".
        val msg = StringUtils.getString(R.string.utils_max_media_choose)
        tip(
            context,
            String.format(msg, maxCount.toString())
        )
    }

    override fun interceptCameraClick(activity: Activity?, takePhoto: ICameraExecutor?): Boolean {
        // Returns false without doing anything when there is no live activity to host a dialog or
        // camera.
        if (activity == null || activity.isDestroyed) return false
        // The builder is created on every path but shown only when both photo and video are
        // offered.
        val builder = AlertDialog.Builder(activity)
        if (canRecord) {
            if (onlyRecord) {
                takePhoto?.takeVideo()
            } else {
                // With -1 nothing is preselected, so the listener fires only on a real tap, which
                // first dismisses the dialog.
                builder.setSingleChoiceItems(
                    arrayOf(
                        StringUtils.getString(R.string.common_take_photo),
                        StringUtils.getString(R.string.common_record)
                    ), -1
                ) { di, i ->
                    di.dismiss()
                    // Index 0 is the photo entry; any other index, here only 1, records video.
                    if (i == 0) {
                        takePhoto?.takePhoto()
                    } else {
                        takePhoto?.takeVideo()
                    }
                }
            }
        } else {
            takePhoto?.takePhoto()
        }
        // This repeats the branch condition above so that only the populated dialog is shown;
        // every path with a live activity returns true.
        if (canRecord && !onlyRecord) builder.show()
        return true
    }

    override fun interceptItemClick(
        activity: Activity?,
        imageItem: ImageItem?,
        selectImageList: java.util.ArrayList<ImageItem>?,
        allSetImageList: java.util.ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig?,
        adapter: PickerItemAdapter?,
        reloadExecutor: IReloadExecutor?
    ): Boolean {
        return false
    }

    override fun interceptPickerCompleteClick(
        activity: Activity?,
        selectedList: java.util.ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig?
    ): Boolean {
        return false
    }

    override fun interceptPickerCancel(
        activity: Activity?,
        selectedList: java.util.ArrayList<ImageItem>?
    ): Boolean {
        return false
    }

    override fun displayImage(view: View?, item: ImageItem?, size: Int, isThumbnail: Boolean) {
        // A null item throws at once, while a null view throws only once a load is about to start.
        if (item == null) throw NullPointerException()
        // The content uri wins over the file path; the two branches differ only in what Glide
        // loads.
        if (item.uri != null) {
            if (view == null) throw NullPointerException()
            // The view must be an ImageView, otherwise the cast below throws ClassCastException.
            Glide.with(view.context)
                .load(item.uri)
                .apply(
                    RequestOptions().format(
                        if (isThumbnail) {
                            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no
                            // alpha channel, so thumbnails use half the memory of full views.
                            DecodeFormat.PREFER_RGB_565
                        } else {
                            DecodeFormat.PREFER_ARGB_8888
                        }
                    )
                )
                .into(view as ImageView)
        } else {
            if (view == null) throw NullPointerException()
            Glide.with(view.context)
                .load(item.path)
                .apply(
                    RequestOptions().format(
                        if (isThumbnail) {
                            DecodeFormat.PREFER_RGB_565
                        } else {
                            DecodeFormat.PREFER_ARGB_8888
                        }
                    )
                )
                .into(view as ImageView)
        }
    }

    override fun getUiConfig(context: Context?): PickerUiConfig {
        // A fresh config is built on every call, so nothing is shared between picker screens.
        val uiConfig = PickerUiConfig()
        uiConfig.setThemeColor(Color.parseColor("#09C768"))
        uiConfig.setShowStatusBar(true)
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"))
        uiConfig.setPickerBackgroundColor(Color.BLACK)
        uiConfig.setSingleCropBackgroundColor(Color.BLACK)
        uiConfig.setPreviewBackgroundColor(Color.BLACK)
        uiConfig.setFolderListOpenDirection(2)
        // This 0 margin remains only when context is null; otherwise it is replaced by 100dp
        // converted to pixels.
        uiConfig.setFolderListOpenMaxMargin(0)
        uiConfig.setCropViewBackgroundColor(Color.BLACK)
        if (context != null)
            uiConfig.setFolderListOpenMaxMargin(
                PViewSizeUtils.dp(
                    context,
                    100f
                )
            )
        // Every override here returns the superclass view unchanged except getItemView.
        uiConfig.setPickerUiProvider(object : PickerUiProvider() {
            override fun getTitleBar(context: Context): PickerControllerView {
                return super.getTitleBar(context)
            }

            override fun getBottomBar(context: Context): PickerControllerView {
                return super.getBottomBar(context)
            }

            override fun getItemView(context: Context): PickerItemView {
                // This assumes the default item view is a WXItemView; any other type makes the
                // cast throw.
                val view: WXItemView =
                    super.getItemView(context) as WXItemView
                view.setBackgroundColor(Color.parseColor("#303030"))
                return view
            }

            override fun getFolderItemView(context: Context): PickerFolderItemView {
                return super.getFolderItemView(context)
            }

            override fun getPreviewControllerView(context: Context): PreviewControllerView {
                return super.getPreviewControllerView(context)
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                return super.getSingleCropControllerView(context)
            }
        })
        return uiConfig
    }
}

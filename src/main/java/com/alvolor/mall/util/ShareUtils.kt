/*
 * Loads a product image, turns it into thumbnail bytes and opens a bottom share sheet that sends a
 * web-page link to a WeChat chat or to Moments. share starts a Glide load of the image,
 * center-cropped to 200×200, inside an Observable. Whichever Glide callback fires emits one byte
 * array, and the app logo stands in when the image cannot be loaded. The observer receives the
 * bytes on the main thread and opens the dialog through showDialog only when the array is not
 * empty. The dialog's two buttons pass the same bytes to WeChatUtils.shareText.
 */
package com.alvolor.mall.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alvolor.mall.R
import com.alvolor.mall.widget.dialog.ShareDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object ShareUtils {
    fun share(
        context: Context,
        title: String,
        desc: String,
        url: String,
        imageUrl: String
    ) {
        try {
            // Each Glide callback pushes one onNext. An empty array marks a failed conversion, and
            // the observer skips it.
            Observable.create<ByteArray> { emitter: ObservableEmitter<ByteArray> ->
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .centerCrop()
                    .override(200, 200)
                    .into(object :
                        CustomTarget<Bitmap>() {

                        // When the image URL cannot be loaded, the bundled logo becomes the
                        // thumbnail, so sharing still goes ahead.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            val bitmap = ImageUtils.getBitmap(R.mipmap.ic_logo)
                            val bs = com.alvolor.mylibrary.utils.ImageUtils.bmpToByteArray(bitmap, 32)
                            if (bs != null) {
                                emitter.onNext(bs)
                            } else {
                                // An empty array is emitted rather than nothing, so the observer
                                // always gets a result and can decide to drop it.
                                emitter.onNext(ByteArray(0))
                            }
                        }

                        // onResourceReady turns the bitmap into bytes at once, so nothing is left
                        // to release when the target is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Same conversion as the fallback path, applied to the loaded and
                            // center-cropped bitmap.
                            val bs = com.alvolor.mylibrary.utils.ImageUtils.bmpToByteArray(resource, 32)
                            if (bs != null) {
                                emitter.onNext(bs)
                            } else {
                                emitter.onNext(ByteArray(0))
                            }
                        }
                    })
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ByteArray> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ByteArray) {
                        // No dialog opens for an empty array, so a failed thumbnail conversion
                        // ends the share without any message to the user.
                        if (t.isNotEmpty()) {
                            showDialog(context, title, desc, url, t)
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })


        } catch (e: Exception) {

        }
    }

    /**
     * Builds the share sheet and wires its two entries. Both send the same title, description,
     * link and thumbnail and differ only in isMoments: false targets a chat, true targets Moments.
     * Each click dismisses the dialog after the request is sent.
     */
    private fun showDialog(context: Context, title: String, desc: String, url: String, img: ByteArray){
        val dialog = ShareDialog(context)
        val tvWechat = dialog.contentView.findViewById<TextView>(R.id.tv_share_we_chat)
        val tvWechatMoments = dialog.contentView.findViewById<TextView>(R.id.tv_share_we_chat_moments)
        tvWechat.setOnClickListener {
            WeChatUtils.shareText(context, title, desc, img, url, false)
            dialog.dismiss()
        }
        tvWechatMoments.setOnClickListener {
            WeChatUtils.shareText(context, title, desc, img, url, true)
            dialog.dismiss()
        }
        dialog.setPopupGravity(Gravity.BOTTOM)
        dialog.showPopupWindow()
    }
}

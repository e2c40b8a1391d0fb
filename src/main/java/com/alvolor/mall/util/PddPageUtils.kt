/*
 * Opens goods or shop pages in the app whose package checkInstalled looks for, using a
 * pinduoduo-scheme link, or hands a plain web link to any ACTION_VIEW handler when that app is
 * absent. Both entry points check the activity and the input first, then branch on checkInstalled
 * and start an ACTION_VIEW intent.
 */
package com.alvolor.mall.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ToastUtil

object PddPageUtils {

    /**
     * 检查APP是否安装
     */
    fun checkInstalled(): Boolean = AppUtils.isAppInstalled("com.xunmeng.pinduoduo")

    /**
     * 跳转到商品详情页
     */
    fun openPddGoods(activity: Activity?, originUrl: String?) {
        if (activity == null) {
            ToastUtil.showToast(StringUtils.getString(R.string.open_link_failed))
            return
        }

        if (TextUtils.isEmpty(originUrl)) {
            ToastUtil.showToast(StringUtils.getString(R.string.open_link_failed))
            return
        }

        if (checkInstalled()) {//已安装
            // This statement only smart-casts originUrl to non-null; the isEmpty check above
            // already rules out null.
            originUrl!!
            val url = when {
                originUrl.startsWith("https") -> {
                    val substring = originUrl.substring(5)
                    "pinduoduo" + substring
                }
                originUrl.startsWith("http") -> {
                    val substring = originUrl.substring(4)
                    "pinduoduo" + substring
                }
                else -> {
                    // Links with any other scheme show the failure toast and open nothing.
                    ToastUtil.showToast(StringUtils.getString(R.string.open_link_failed))
                    return
                }
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } else {
            // Without the app, the original link is opened as given, with no scheme check.
            val uri = Uri.parse(originUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }

    /**
     * 跳转到店铺界面
     */
    fun openPddShop(activity: Activity?, shopId: String?) {
        // Unlike openPddGoods, a null activity or empty shop id returns without any toast.
        if (activity == null) {
            return
        }

        if (TextUtils.isEmpty(shopId)) {
            return
        }

        if (checkInstalled()) {
            //已安装
            val url = "pinduoduo://mobile.yangkeduo.com/duo_mall_coupon.html?mall_id=$shopId"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            // Uses the same host and path as the app link, so only the scheme differs between the
            // two branches.
            val newUrl = "https://mobile.yangkeduo.com/duo_mall_coupon.html?mall_id=${shopId}"
            val uri = Uri.parse(newUrl)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}

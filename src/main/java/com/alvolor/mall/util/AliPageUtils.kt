/*
 * Builds Taobao shop links and opens a given URL through the Alibaba Baichuan trade SDK.
 * openAliPageForH5 runs its checks in order: an empty URL or a missing Taobao app each stops it
 * with a toast. Only after both checks pass are the show options, affiliate parameters and an
 * empty tracking map built and passed to AlibcTrade.openByUrl.
 */
package com.alvolor.mall.util

import android.app.Activity
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ToastUtil

object AliPageUtils {

    /**
     * The id goes into the query as given, so a null id becomes the text "null".
     */
    fun getShopUrl(shopId: String?) =
        "http://store.taobao.com/shop/view_shop.htm?user_number_id=$shopId"

    fun openAliPageForH5(activity: Activity, url: String?, isTB: Boolean = true) {
        // TextUtils.isEmpty counts both null and "" as empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(StringUtils.getString(R.string.open_link_failed))
            return
        }

        // The check uses the Taobao package name, and a missing app stops the call before any SDK
        // setup.
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            ToastUtil.showToast(StringUtils.getString(R.string.taobao_not_install))
            return
        }

        val showParams = AlibcShowParams()
        showParams.openType = OpenType.Auto
        //指定手淘
        showParams.clientType = "taobao"
        showParams.backUrl = "alisdk://"
        showParams.nativeOpenFailedMode =
            AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD
        //淘客参数
        val taokeParams = AlibcTaokeParams("", "", "")
        val trackParam: Map<String, String> = HashMap()


        // Each call creates a new WebView with default clients for the SDK, and both callback
        // bodies are empty, so the result is not reported back.
        AlibcTrade.openByUrl(
            activity,
            "",
            url,
            WebView(activity),
            WebViewClient(),
            WebChromeClient(),
            showParams,
            taokeParams,
            trackParam,
            object : AlibcTradeCallback {
                override fun onTradeSuccess(tradeResult: AlibcTradeResult) {

                }

                override fun onFailure(code: Int, msg: String) {

                }
            })
    }
}

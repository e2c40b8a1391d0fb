/*
 * Builds WeChat Open SDK requests and sends them through an IWXAPI that each call creates and
 * registers. shareText wraps a link, title, description and thumbnail bytes into a web-page
 * message aimed at either a chat or Moments. login first checks that the WeChat package is
 * installed, then asks for user-info authorization.
 */
package com.alvolor.mall.util

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mylibrary.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatUtils {


    /**
     * Unlike login, this makes no install check before sending. A null img is passed through as
     * thumbData unchanged.
     */
    fun shareText(
        context: Context, title: String, desc: String,
        img: ByteArray?, url: String, isMoments: Boolean
    ) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = desc
        msg.thumbData = img
        val req = SendMessageToWX.Req()
        //多媒体数据对象
        req.message = msg
        //分享场景：朋友圈或会话
        req.scene =
            if (isMoments) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // A new API instance is created and registered on every call, so no connection is kept
        // between shares.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        api.sendReq(req)
    }

    /**
     * 微信登录
     */
    fun login(context: Context) {
        if (!isInstallWeChat()) {
            ToastUtil.showToast(StringUtils.getString(R.string.we_chat_not_install))
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state value travels with the request and comes back unchanged in the auth response,
        // where it can be compared.
        req.state = "wechat_sdk_demo_test"
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        api.sendReq(req)
    }


    /**
     * 微信是否安装
     */
    private fun isInstallWeChat(): Boolean {
        // Checks by the WeChat package name through AppUtils.
        return AppUtils.isAppInstalled("com.tencent.mm")
    }
}

/*
 * Broadcast receiver that registers the app with the WeChat SDK whenever it receives a broadcast,
 * without inspecting the intent.
 */
package com.alvolor.mall.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatRegister : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        WXAPIFactory.createWXAPI(context, null, false)
                .registerApp("YOUR_WECHAT_APP_ID")
    }
}

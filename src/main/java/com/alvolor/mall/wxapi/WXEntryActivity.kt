/*
 * Receives WeChat SDK callbacks for this app. onCreate builds the API object and passes the
 * launching intent to handleIntent with this activity as handler, so the SDK then calls onResp or
 * onReq. Both callbacks close the activity, and only a successful login response is forwarded as a
 * WeChatEvent.
 */
package com.alvolor.mall.wxapi

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mall.bean.event.WeChatEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity:Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.handleIntent(intent, this) ?: throw   NullPointerException()
    }

    override fun onResp(resp: BaseResp?) {
        // errCode is read through a safe call, so it is null only when the SDK passes a null
        // response, and then nothing is posted or logged.
        val code = resp?.errCode
        if (code != null) {
            when (code) {
                BaseResp.ErrCode.ERR_OK ->{
                    // On success a login response's auth code is posted over EventBus, so a screen
                    // that registered for WeChatEvent receives it; other responses (share) post nothing.
                    if (resp is SendAuth.Resp)
                        EventBus.getDefault().post(WeChatEvent(resp.code,true))
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> LogUtils.e("ERR_AUTH_DENIED")
                BaseResp.ErrCode.ERR_USER_CANCEL ->LogUtils.e("ERR_USER_CANCEL")
            }
        }
        // Any other error code, or a null response, still reaches here, so the activity always
        // closes after one response.
        finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }
}

/*
 * Receives callbacks from the WeChat SDK. onCreate builds the API handle and passes the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity. A successful auth
 * response is forwarded as a WeChatEvent on the default EventBus, and a denial or cancel shows a
 * failure toast. Both callbacks finish the activity, so it stays open only for a single callback.
 */
package com.alvolor.mall.local.wxapi

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.WeChatEvent
import com.alvolor.mylibrary.utils.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                val msg = StringUtils.getString(R.string.we_chat_login_failed)
                ToastUtil.showToast(msg)
            }
            BaseResp.ErrCode.ERR_OK -> {
                // Only SendAuth responses carry a login code, so other successful responses post
                // nothing.
                if (resp is SendAuth.Resp) {
                    val code = resp.code
                    EventBus.getDefault().post(WeChatEvent(code, true))
                }
            }
            else -> {
            }
        }
        // Other error codes fall through silently and still close the activity.
        finish()
    }
}

/*
 * Sets up the one-tap phone-number login helper. init gets the helper for a context, attaches a
 * listener that only logs token results, and then passes the SDK key string to it.
 */
package com.alvolor.mall.util

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener

class NumberAuthUtil {
    companion object {
        /**
         * 本机一键登录封装
         */
        fun init(context: Context) {
            val helper = PhoneNumberAuthHelper.getInstance(context,
                object : TokenResultListener {
                    // Only the event name is logged on success, while a failure also logs its
                    // result string so the cause can be read.
                    override fun onTokenSuccess(p0: String?) {
                        // 结果中含登录 token，不写入日志
                        LogUtils.e("onTokenSuccess")
                    }

                    override fun onTokenFailed(p0: String?) {
                        LogUtils.e("onTokenFailed", p0)
                    }
                })
            helper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
        }
    }
}

/*
 * Drives phone-number one-click login through PhoneNumberAuthHelper and decides where the user
 * goes afterwards. startActivity stores the activity and optional intent in companion fields,
 * builds the helper through getInstance and starts an environment check. The SDK then calls back
 * onTokenSuccess or onTokenFailed on the companion, which acts as the listener. A token from
 * onTokenSuccess is sent to loginOneClick in requestLogin; its reply, like a WeChat login passed
 * to weChatLoginSuccess, opens a binding page, the platform chooser or checkLastLogin. Every
 * branch shares the stored intent and either creates it or retargets it with setClass, so the
 * caller's extras travel to the next screen.
 */
package com.alvolor.mall.util

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.event.LoginSuccessEvent
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.login.LoginBindTelActivity
import com.alvolor.mall.ui.login.LoginBindWeChatActivity
import com.alvolor.mall.ui.login.LoginMobileActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.personal.PersonalChoosePlatformActivity
import com.alvolor.mall.widget.other.LoginUiConfig
import com.alvolor.mylibrary.utils.LoadingUtil
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import org.greenrobot.eventbus.EventBus

class LoginUtils {
    /**
     * All state lives in the companion, so a second startActivity call overwrites the activity and
     * intent stored by the first.
     */
    companion object : TokenResultListener {

        /**
         * Being lateinit, it must be set by getInstance before checkLastLogin, the token callbacks
         * or requestLogin run, or access throws UninitializedPropertyAccessException.
         */
        private lateinit var mAliAuthHelper: PhoneNumberAuthHelper
        private lateinit var activity: FragmentActivity
        /**
         * The caller's intent, or null; later branches create it or retarget it, then start it.
         */
        private var intent: Intent? = null

        /**
         * With a null intent it only posts LoginSuccessEvent; either way the auth page is quit and
         * detached.
         */
        fun checkLastLogin(activity: Activity, intent: Intent?) {
            if (intent != null) {
                val loginTarget = intent.getStringExtra(Constants.LOGIN_TARGET)
                val loginTokenInvalid = intent.getBooleanExtra(Constants.LOGIN_TOKEN_INVALID, false)
                val loginMainFragmentChange =
                    intent.getStringExtra(Constants.LOGIN_MAIN_FRAGMENT_CHANGE)
                // A token-invalid login restarts MainActivity as the root of a fresh task,
                // clearing the back stack, and posts no event.
                if (loginTokenInvalid) {
                    val mainIntent = Intent(activity, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(mainIntent)
                } else {
                    // When a main-fragment change is requested, the event is posted only for
                    // MINE_FRAGMENT; any other value posts nothing and opens nothing.
                    if (!TextUtils.isEmpty(loginMainFragmentChange)) {
                        if (loginMainFragmentChange == Constants.MINE_FRAGMENT) {
                            EventBus.getDefault().post(LoginSuccessEvent())
                        }
                    } else {
                        EventBus.getDefault().post(LoginSuccessEvent())
                        // Otherwise the event always goes out, and a non-empty LOGIN_TARGET reuses
                        // this same intent, extras included, retargeted to the trimmed class name.
                        if (!loginTarget.isNullOrEmpty()) {
                            intent.setClassName(activity, loginTarget.trim())
                            activity.startActivity(intent)
                        }
                    }
                }
            } else {
                EventBus.getDefault().post(LoginSuccessEvent())
            }
            mAliAuthHelper.quitLoginPage()
            mAliAuthHelper.setAuthListener(null)
        }

        /**
         * The loading dialog shown here is hidden in onTokenSuccess on code 600001 or in the
         * fallback branch of onTokenFailed.
         */
        fun startActivity(activity: FragmentActivity, intent: Intent?) {
            //初始化加载弹框
            LoadingUtil.show(activity.supportFragmentManager)
            LoginUtils.activity = activity
            LoginUtils.intent = intent
            //初始化阿里云SDK
            getInstance(activity)
            //检测当前网络环境是否支持
            mAliAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
        }

        /**
         * Passing this registers the companion as the token listener, both at creation and through
         * setAuthListener; checkLastLogin clears that listener again.
         */
        fun getInstance(activity: FragmentActivity) {
            mAliAuthHelper = PhoneNumberAuthHelper.getInstance(activity, this)
            mAliAuthHelper.setAuthListener(this)
            mAliAuthHelper.reporter.setLoggerEnable(false)
            mAliAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO") //设置认证秘钥

            // Changing the number opens LoginMobileActivity, reusing the stored intent when
            // present; the WeChat button hands off to WeChatUtils.login, and clause clicks do
            // nothing.
            LoginUiConfig.setUIConfig(mAliAuthHelper, object : LoginUiConfig.IAliBtnCallBack {
                override fun onModifyMobile() {
                    if (intent == null)
                        activity.startActivity(Intent(activity, LoginMobileActivity::class.java))
                    else {
                        intent!!.setClass(activity, LoginMobileActivity::class.java)
                        activity.startActivity(intent)
                    }
                }

                override fun onWeChatLogin() {
                    WeChatUtils.login(activity)
                }

                override fun onClauseClick() {}
            })
        }

        override fun onTokenFailed(ret: String?) {
            LogUtils.e("onTokenFailed", ret)
            // A null ret, or one Gson cannot parse, leaves tokenRet null and so falls through to
            // the else branch.
            var tokenRet: TokenRet? = null
            try {
                tokenRet = Gson().fromJson(ret, TokenRet::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Codes 700000, 700002, 700003 and 700004 are only logged; every other failure opens
            // LoginActivity and hides the loading dialog.
            if (tokenRet != null && "700000" == tokenRet.code) {
                LogUtils.e("用户取消登录:\n$ret")
            } else if (tokenRet != null && "700002" == tokenRet.code) {
                LogUtils.e("点击登录按钮:\n$ret")
            } else if (tokenRet != null && "700003" == tokenRet.code) {
                LogUtils.e("点击check box事件:\n$ret")
            } else if (tokenRet != null && "700004" == tokenRet.code) {
                LogUtils.e("点击协议:\n$ret")
            } else {
                // Retargeting, rather than replacing, keeps the caller's extras on the fallback
                // login screen.
                if (intent == null)
                    intent = Intent(activity, LoginActivity::class.java)
                else
                    intent?.setClass(activity, LoginActivity::class.java)
                activity.startActivity(intent)
                LoadingUtil.hide()
            }
        }

        override fun onTokenSuccess(ret: String?) {
            LogUtils.e("onTokenSuccess", ret)
            var tokenRet: TokenRet? = null
            try {
                tokenRet = Gson().fromJson(ret, TokenRet::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These are independent ifs, not else-ifs: 600024 leads to getLoginToken with a 5000
            // timeout, 600001 hides the loading dialog, and 600000 carries the token.
            if (tokenRet != null && "600024" == tokenRet.code) {
                LogUtils.e("终端自检成功:\n$ret")
                //  终端自检成功，调用获取Token接口，唤起授权页面。
                mAliAuthHelper.getLoginToken(activity, 5000)
            }
            if (tokenRet != null && "600001" == tokenRet.code) {
                LogUtils.e("唤起授权页成功:\n$ret")
                LoadingUtil.hide()
            }
            if (tokenRet != null && "600000" == tokenRet.code) {
                //获取token成功为第三方登录提供凭证
                mToken = tokenRet.token
                LogUtils.e("获取token成功")
                //请求登录
                requestLogin()
            }
        }

        /**
         * Set in the 600000 callback just before requestLogin reads it.
         */
        private lateinit var mToken: String

        /**
         * 请求登录
         */
        private fun requestLogin() {
            // The first lambda handles the parsed response and the second handles an error
            // carrying msg.
            RetrofitHelper.service.loginOneClick(mToken)
                .request({
                    if (it != null) {
                        mAliAuthHelper.hideLoginLoading()
                        // Token and user id are saved before routing, so they are stored on both
                        // branches.
                        SPUtils.saveToken(it.data.token)
                        SPUtils.saveUserId(it.data.id)
                        // Example: isBandWechat 0 with an empty platformBind puts LOGIN_NEW_USER
                        // true on the bind page.
                        if (it.data.isBandWechat == 0) {//未绑定微信
                            if (intent == null) {
                                intent = Intent(activity, LoginBindWeChatActivity::class.java)
                                intent!!.putExtra(
                                    Constants.LOGIN_NEW_USER,
                                    TextUtils.isEmpty(it.data.platformBind)
                                )
                                activity.startActivity(intent)
                            } else {
                                intent!!.setClass(activity, LoginBindWeChatActivity::class.java)
                                intent!!.putExtra(
                                    Constants.LOGIN_NEW_USER,
                                    TextUtils.isEmpty(it.data.platformBind)
                                )
                                activity.startActivity(intent)
                            }
                        } else {
                            // With WeChat bound, an empty platformBind opens the platform chooser;
                            // otherwise checkLastLogin posts the event or opens the target.
                            if (TextUtils.isEmpty(it.data.platformBind)) {
                                if (intent == null)
                                    intent = Intent(activity, PersonalChoosePlatformActivity::class.java)
                                else
                                    intent!!.setClass(activity, PersonalChoosePlatformActivity::class.java)

                                activity.startActivity(intent)
                            } else {
                                checkLastLogin(activity, intent)
                            }
                            // The page is quit only on the bound-WeChat path. If checkLastLogin
                            // ran, it has already quit the page once.
                            mAliAuthHelper.quitLoginPage()
                        }
                    }
                }, {
                    // The auth page's loading is hidden even when no error object comes back.
                    if (it != null)
                        ToastUtil.showToast(it.msg)
                    mAliAuthHelper.hideLoginLoading()
                })
        }

        /**
         * 微信登录成功后
         */
        fun weChatLoginSuccess(response: LoginResponse) {
            // Here isBandWechat 0 opens LoginBindTelActivity with unionId, nickname and
            // LOGIN_NEW_USER, and saves no token; only the else branch stores token and id.
            if (response.isBandWechat == 0) {
                if (intent == null) {
                    intent = Intent(activity, LoginBindTelActivity::class.java)
                } else {
                    intent!!.setClass(activity, LoginBindTelActivity::class.java)
                }
                intent!!.putExtra(Constants.LOGIN_UNION_ID, response.unionId)
                intent!!.putExtra(Constants.LOGIN_NICKNAME, response.nickname)
                intent!!.putExtra(Constants.LOGIN_NEW_USER, TextUtils.isEmpty(response.platformBind))
                activity.startActivity(intent)
            } else {
                saveData(response.token, response.id)
                // Same routing as the bound case in requestLogin: no platform means the chooser,
                // otherwise checkLastLogin.
                if (TextUtils.isEmpty(response.platformBind)) {
                    if (intent == null)
                        intent = Intent(activity, PersonalChoosePlatformActivity::class.java)
                    else
                        intent!!.setClass(activity, PersonalChoosePlatformActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    checkLastLogin(activity, intent)
                }
            }
        }

        /**
         * Writes token and user id to SPUtils, the same two values requestLogin saves after a
         * one-click login.
         */
        fun saveData(token: String, id: String) {
            SPUtils.saveToken(token)
            SPUtils.saveUserId(id)
        }
    }
}

/*
 * Entry screen for signing in by phone number or by WeChat. Button clicks go through onClick,
 * which either opens LoginMobileActivity or hands off to WeChatUtils.login. The screen stays open
 * during either route and closes itself when a LoginSuccessEvent is posted on EventBus.
 */
package com.alvolor.mall.ui.login

import android.content.Context
import android.content.Intent
import android.view.View

import com.alvolor.mall.R
import com.alvolor.mall.bean.event.LoginSuccessEvent
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.util.WeChatUtils
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImmersionBarUtil

import kotlinx.android.synthetic.main.login_activity.*

import me.jessyan.autosize.internal.CustomAdapt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), CustomAdapt, View.OnClickListener {

    /**
     * With AndroidAutoSize, false means scaling follows screen height against the 812dp design
     * height returned below.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 812f
    }

    /**
     * Opts this screen in to EventBus so that loginSuccess can close it.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.login_activity
    }

    override fun initView() {
        ImmersionBarUtil.initStatusBar(this)
        initToolbar("")
        CommonUtil.setOnclickListener(this, tv_mobile_login, tv_we_chat_login)
        ParamsUtils.setCommonStatusParams(view_status_bar)
    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.commonBack -> {
                goBack()
            }
            R.id.tv_mobile_login -> {
                telLogin()
            }
            R.id.tv_we_chat_login -> {
                weChatLogin()
            }
        }
    }

    /**
     * 微信登录
     */
    private fun weChatLogin(){
        WeChatUtils.login(this)
    }

    /**
     * 手机登录
     */
    private fun telLogin(){
        // Retargets the activity's own launch intent instead of building a new one, so any extras
        // it arrived with are passed on to the phone screen.
        intent.setClass(this,LoginMobileActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginSuccessEvent){
        finish()
    }

    companion object {
        fun startAction(context:Context){
            context.startActivity(Intent(context,LoginActivity::class.java))
        }
    }
}

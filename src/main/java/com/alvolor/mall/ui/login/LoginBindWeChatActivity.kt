/*
 * Forces a WeChat-binding prompt as a centered dialog over this screen. The dialog cannot be
 * dismissed by tapping outside or by pressing back, so the close icon and the bind button are the
 * only ways out.
 */
package com.alvolor.mall.ui.login

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.ui.personal.PersonalChoosePlatformActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.WeChatUtils
import com.alvolor.mall.widget.dialog.LoginBindWeChatDialog
import com.alvolor.mylibrary.base.BaseActivity

class LoginBindWeChatActivity: BaseActivity() {

    var mNewUser = false
    override fun getLayoutResId(): Int {
        return R.layout.login_activity_bind_wechat
    }

    override fun initView() {
        val dialog = LoginBindWeChatDialog(this)
        val ivClose = dialog.contentView.findViewById<ImageView>(R.id.iv_close)
        val tvBind = dialog.contentView.findViewById<TextView>(R.id.tv_bind)

        // Set before either button can be tapped; the close listener reads it to choose between
        // platform selection for new users and checkLastLogin.
        mNewUser = intent.getBooleanExtra(Constants.LOGIN_NEW_USER, false)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mNewUser) {
                    intent.setClass(this@LoginBindWeChatActivity, PersonalChoosePlatformActivity::class.java)
                    startActivity(intent)
                } else {
                    LoginUtils.checkLastLogin(this@LoginBindWeChatActivity, intent)
                }
                // Runs for both branches, while the bind button leaves this screen open.
                finish()
            }

        });

        tvBind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WeChatUtils.login(this@LoginBindWeChatActivity)
            }

        });

        // Uses 80% of the screen width, so a 1080 px wide screen gives 864 px.
        dialog.maxWidth = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
        dialog.popupGravity = Gravity.CENTER
        dialog.setOutSideDismiss(false)
        dialog.setBackPressEnable(false)
        dialog.showPopupWindow()
    }

    override fun initData() {

    }

}

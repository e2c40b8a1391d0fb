/*
 * Launch screen that chooses where to go and then leaves. initView opens the guide pages when the
 * SPUtils guide flag is false and the main screen otherwise. It then finishes itself, so pressing
 * Back from the next screen does not return here.
 */
package com.alvolor.mall.ui

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.alvolor.mall.R
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.other.GuidePageActivity
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.SPUtils
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : BaseActivity(), CancelAdapt {

    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is added, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {

    }

    override fun initView() {
        if (!SPUtils.getGuidePage()) {
            startActivity(Intent(this, GuidePageActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing right after startActivity removes the splash from the back stack.
        finish()
    }
}

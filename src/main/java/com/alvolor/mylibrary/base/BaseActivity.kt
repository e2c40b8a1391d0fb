/*
 * Base for app activities. onCreate fixes portrait orientation, inflates the subclass layout,
 * optionally registers with EventBus and applies a white immersion bar, then calls initView before
 * initData. The IView callbacks map to a loading dialog on the support fragment manager and to
 * toasts. startActivityForResult is throttled so that a second launch within 750 ms is dropped.
 */
package com.alvolor.mylibrary.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mylibrary.R
import com.alvolor.mylibrary.ext.showToast
import com.alvolor.mylibrary.mvp.IView
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.LoadingUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import org.greenrobot.eventbus.EventBus

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), IView {
    abstract fun initView()
    abstract fun initData()
    abstract fun getLayoutResId(): Int
    open fun useEventBus() = false
    open fun needImmersionBar() = true
    open fun hideKeyBoard() = true
    val instance by lazy { this }
    protected val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    val mFragmentsTag = "android:support:fragments"

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        setContentView(getLayoutResId())

        // useEventBus must return the same value here and in onDestroy, because the unregister
        // call is guarded by the same check.
        if (useEventBus())//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this)
        if(needImmersionBar()){
            ImmersionBarUtil.initWhite(this)
        }
        // initView runs before initData, so anything set up in initView (BaseMvpActivity creates
        // its presenter there) is ready when initData starts.
        initView()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus())
            EventBus.getDefault().unregister(this)
    }

    /**
     * 返回
     */
    open fun goBack() {
        finish()
    }

    /**
     * 设置toolbar标题
     * 返回键默认finish()
     * 重写rightOption()可修改右侧功能
     */
    open fun initToolbar(title: String, rightContent: String = "", hasDivider: Boolean = true, isShowBack: Boolean = true) {
        // findViewById returns null when the layout lacks these ids, and the safe calls skip them,
        // so layouts without the toolbar still work.
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { goBack() }
        // The back button keeps its click listener when hidden; GONE only removes it from view.
        if (!isShowBack) findViewById<ImageView>(R.id.iv_back)?.visibility = View.GONE
        // The right option gets its text and listener only if the layout has tv_right_option; the
        // default rightOption does nothing.
        findViewById<TextView>(R.id.tv_right_option)?.let {
            it.text = rightContent
            it.setOnClickListener { rightOption() }
        }
    }

    /**
     * 重写此方法实现点击事件
     */
    open fun rightOption() {

    }


    /**
     * 用于设置toolbar中的控件，如设置"搜索"
     */
    fun getRightOption(): TextView? = findViewById<TextView>(R.id.tv_right_option)
    /**
     * 显示加载框
     */
    override fun showLoading() {
        LoadingUtil.show(this.supportFragmentManager)
    }

    /**
     * 隐藏加载框
     */
    override fun hideLoading() {
        LoadingUtil.hide()
    }


    override fun showError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun showDefaultMsg(msg: String) {
        showToast(msg)
    }

    override fun showMsg(msg: String) {
        showToast(msg)
    }

    /**
     * 处理快速点击
     */
    private var mActivityJumpTime: Long = 0
    /**
     * Platform startActivity calls also pass through this override, so every launch is throttled,
     * not only launches that expect a result.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        if (startActivityCheck()) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    private fun startActivityCheck(): Boolean {
        // For example, with a last launch at 1000 ms, a call at 1600 compares 1000 >= 850 and is
        // blocked, while a call at 1800 compares 1000 >= 1050, passes and stores 1800. Blocked
        // calls do not move the stored time.
        if (mActivityJumpTime >= System.currentTimeMillis() - 750) {
            LogUtils.d("屏蔽快速点击")
            return false
        }
        mActivityJumpTime = System.currentTimeMillis()
        return true
    }



}

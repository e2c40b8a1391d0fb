/*
 * Sets up the process at start: onCreate stores the application context, then initApp configures
 * AppConfig, starts the trade SDK asynchronously and seeds a default base URL, then init
 * configures utility libraries, refresh defaults, activity tracking and crash reporting. A
 * lifecycle callback records the most recently started activity, which getActivity hands to other
 * code. Once this object is registered as an app-status listener, each return to the foreground
 * posts a ClipboardEvent on the default EventBus.
 */
package com.alvolor.mall.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.ClipboardEvent
import com.alvolor.mylibrary.config.AppConfig
import com.alvolor.mylibrary.widget.RefreshHeader
import com.alvolor.mylibrary.utils.SPUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.tencent.bugly.crashreport.CrashReport
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.EventBus

class FbbApp : Application(), Utils.OnAppStatusChangedListener {

    override fun onCreate() {
        super.onCreate()
        // CONTEXT uses a notNull delegate, so reading it before this assignment throws
        // IllegalStateException; it is set before initApp and init run.
        CONTEXT = applicationContext
        initApp()
        init()
    }

    private fun initApp() {
        AppConfig.init(this)
        AppConfig.openDebug(false)
        AppConfig.setVName("1.1.0")
        //初始化阿里百川电商
        AlibcTradeSDK.asyncInit(this, object : AlibcTradeInitCallback {
            override fun onSuccess() {}
            override fun onFailure(code: Int, msg: String) {}
        })
        // The default is written only when no URL is stored, so a saved URL survives restarts and
        // this value applies only on first run or after the stored value is cleared.
        if (TextUtils.isEmpty(SPUtils.getUrl())) {
            SPUtils.saveUrl("https://api.shop.example/gather-app/")
        }
    }

    /**
     * 进行工具初始化工作
     */
    private fun init() {
        // Utils.init runs before the ToastUtils, ColorUtils and AppUtils calls below, which rely
        // on the application it stores.
        Utils.init(this)
        ToastUtils.getDefaultMaker().setBgColor(ColorUtils.getColor(R.color.black_toast))
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.getDefaultMaker().setTextSize(16)
        ToastUtils.getDefaultMaker().setTextColor(ColorUtils.getColor(R.color.white))
        // Turns off LogUtils output for the whole process.
        LogUtils.getConfig().setLogSwitch(false)
        AutoSize.checkAndInit(this)
        // No layout names a refresh header or footer, and without them a pull-to-refresh or a
        // load-more never finishes (and reaching a list's last page recursed until it crashed):
        // every SmartRefreshLayout gets the app's header and a plain footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> RefreshHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> RefreshFooterWrapper(View(context)) }
        // Registered inside Application.onCreate, before any activity starts, so even the first
        // started activity is recorded.
        initActivity()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        // From here on, onForeground and onBackground fire when the app changes visibility.
        AppUtils.registerAppStatusChangedListener(this)
    }

    private fun initActivity() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // Set on start but never cleared on stop or destroy, so getActivity can still
                // return an activity that has finished.
                mActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun onForeground(activity: Activity?) {
        // The event carries no fields; what to do when the app returns to the foreground is left
        // to its subscribers.
        EventBus.getDefault().post(ClipboardEvent())
    }

    override fun onBackground(activity: Activity?) {}

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var mActivity: Activity? = null
        var CONTEXT: Context by Delegates.notNull()

        /**
         * Returns the last started activity, or null if none has started yet.
         */
        fun getActivity(): Activity? {
            return mActivity
        }
    }
}

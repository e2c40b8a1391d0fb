/*
 * Shows the about screen, with a fixed version label, two text links that open pages in
 * WebViewActivity, and an update check. The check goes through the presenter once when data loads
 * and again on each tap of the update row. A successful result comes back through
 * checkForUpdateSuccess and shows a version dialog, while checkForUpdateFailed does nothing.
 */
package com.alvolor.mall.ui.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.alvolor.mall.R
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.setting.mvp.contract.AboutContract
import com.alvolor.mall.ui.setting.mvp.presenter.AboutPresenter
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil

import me.jessyan.autosize.internal.CustomAdapt

class AboutActivity : BaseMvpActivity<AboutContract.View, AboutContract.Presenter>(),
    CustomAdapt, View.OnClickListener,AboutContract.View {

    override fun getSizeInDp() = 812f

    /**
     * With isBaseOnWidth false, AutoSize scales this screen by its height and treats the screen as
     * 812 dp tall.
     */
    override fun isBaseOnWidth() = false



    override fun getLayoutResId() = R.layout.setting_activity_about

    override fun initView() {
        super.initView()
        initToolbar("")
        // The same version string is also passed to checkForUpdate in initData and onClick, so all
        // three must be changed together.
        findViewById<TextView>(R.id.tv_version).text = "1.1.0"
        // Registers this activity as the click listener for all three views, so their taps reach
        // onClick, which picks the action by view id.
        CommonUtil.setOnclickListener(
            this,
            findViewById(R.id.tv_user_service_agreement),
            findViewById(R.id.tv_privacy_policy),
            findViewById(R.id.ll_check_for_update)
        )
    }

    override fun createPresenter(): AboutContract.Presenter {
        return AboutPresenter();
    }

    override fun initData() {
        mPresenter?.checkForUpdate("1.1.0")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_check_for_update -> {
                mPresenter?.checkForUpdate("1.1.0")
            }
            R.id.tv_privacy_policy -> {
                WebViewActivity.startAction(this,"http://h5.store.example/privacy-policy?from=app");

            }
            R.id.tv_user_service_agreement -> {

                WebViewActivity.startAction(this,"http://h5.store.example/user-agreement?from=app");
            }
        }
    }

    companion object {

        /**
         * 打开关于我
         */
        fun startAction(activity: Activity?) {
            // A null activity is ignored, and no screen opens.
            if (activity != null) {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
        }
    }

    override fun checkForUpdateSuccess(data: CheckForUpdateEntity) {
        Tools.showVersionDialog(this, data)
    }

    override fun checkForUpdateFailed() {
    }
}

/*
 * Settings screen that shows the user's avatar, phone, WeChat and Alipay binding state, and sends
 * taps to other screens or to cache clearing, logout and WeChat binding. initData asks the
 * presenter for the profile, and requestDataSuccess fills the rows and sets isBindWeChat, which
 * bindWeChat checks. Binding runs as a loop: WeChatUtils.login, then a WeChatEvent arrives over
 * EventBus, then the presenter's weChatBind, then weChatLoginSuccess, which requests the profile
 * again. A PersonalEvent from another screen can also replace the avatar without a new request.
 */
package com.alvolor.mall.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.alvolor.mall.R
import com.alvolor.mall.bean.event.LogoutSuccessEvent
import com.alvolor.mall.bean.event.PersonalEvent
import com.alvolor.mall.bean.event.WeChatEvent
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.interf.IDialogChoose
import com.alvolor.mall.ui.personal.PersonalActivity
import com.alvolor.mall.ui.personal.PersonalAliPayBindActivity
import com.alvolor.mall.ui.setting.mvp.contract.SettingContract
import com.alvolor.mall.ui.setting.mvp.presenter.SettingPresenter
import com.alvolor.mall.util.DialogUtils
import com.alvolor.mall.util.WeChatUtils
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.SPUtils
import com.blankj.utilcode.util.CleanUtils

import kotlinx.android.synthetic.main.setting_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseMvpActivity<SettingContract.View, SettingContract.Presenter>(), View.OnClickListener, SettingContract.View {
    companion object {
        const val INTENT_KEY_AVATAR = "INTENT_KEY_AVATAR"
        fun startAction(activity: Activity?) {
            activity?.let {
                val intent = Intent(it, SettingActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    /**
     * False until a profile response reports WeChat as bound, so before the first response a tap
     * on the WeChat row still starts login.
     */
    private var isBindWeChat = false

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.setting_activity
    }

    override fun initView() {
        super.initView()
        initToolbar(getString(R.string.mine_setting))
        CommonUtil.setOnclickListener(this@SettingActivity,
            cl_personal, custom_about_app, custom_help_feedback,
            custom_clear_cache, tv_logout, custom_change_url,
            custom_ali_pay, custom_we_chat)
    }

    override fun initData() {
        mPresenter?.requestData(false)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.cl_personal -> PersonalActivity.startAction(this@SettingActivity)
            R.id.custom_about_app -> AboutActivity.startAction(this@SettingActivity)
            R.id.custom_help_feedback -> HelpFeedbackActivity.startAction(this@SettingActivity)
            R.id.custom_clear_cache -> showClearCacheDialog()
            R.id.tv_logout -> showLoginOutDialog()
            R.id.custom_change_url -> BaseUrlActivity.startAction(this@SettingActivity)
            R.id.custom_ali_pay -> PersonalAliPayBindActivity.startAction(this@SettingActivity)
            R.id.custom_we_chat -> bindWeChat()
        }
    }

    private fun bindWeChat() {
        // Already-bound accounts skip login, so tapping the row does nothing.
        if (isBindWeChat) return
        WeChatUtils.login(this)
    }

    private fun showLoginOutDialog() {
        DialogUtils.show(this@SettingActivity,
            content = getString(R.string.mine_logout_confirm), iDialogChoose = object : IDialogChoose {
            override fun onConfirm() {
                showLoading()
                // Stored preferences are cleared before LogoutSuccessEvent is posted to EventBus
                // listeners.
                SPUtils.clear()
                EventBus.getDefault().post(LogoutSuccessEvent())
                // Keeps the loading indicator up for 1000 ms, then closes this screen.
                Handler().postDelayed({
                    hideLoading()
                    finish()
                 }, 1000)
            }
        })
    }

    private fun showClearCacheDialog() {
        DialogUtils.show(this@SettingActivity,
            content = getString(R.string.mine_clear_cache_hint), iDialogChoose = object : IDialogChoose {
            override fun onConfirm() {
                CleanUtils.cleanInternalCache()
                showMsg(getString(R.string.mine_clear_cache_success))
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAvatar(event : PersonalEvent?) {
        event?.apply {
            // Only a non-empty avatar URL replaces the image, so a null or "" value leaves the
            // current avatar in place.
            if (!TextUtils.isEmpty(avatar)) {
                val avatarUrl = avatar
                ImageUtils.load(this@SettingActivity, avatarUrl, rci_avatar)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatEvent(e : WeChatEvent?) {
        // Null or unsuccessful events are ignored; the event's code is handed to the presenter for
        // binding.
        if (e != null && e.success) {
            mPresenter?.weChatBind(e.code)
        }
    }

    override fun createPresenter(): SettingContract.Presenter {
        return SettingPresenter()
    }

    override fun requestDataSuccess(data: PersonalResponse) {
        val avatarUrl = data.header
        ImageUtils.load(this@SettingActivity, avatarUrl, rci_avatar)
        custom_tel.setArrow(false)
        custom_tel.setContent(data.mobileSensitivity)
        //是否绑定微信：1 已绑定
        if (data.isBandWechat == 1) {
            custom_we_chat.setContent(data.nickname ?: "")
            custom_we_chat.setArrow(false)
            isBindWeChat = true
        } else {
            custom_we_chat.setHintBySetting(getString(R.string.personal_bind_wechat_hint))
            custom_we_chat.setArrow(true)
            isBindWeChat = false
        }
        //是否绑定支付宝
        if (data.zfbBand != null && data.zfbBand == 1) {
            custom_ali_pay.setContent(data.zfbSensitivity ?: "")
            custom_ali_pay.setArrow(false)
        } else {
            custom_ali_pay.setHintBySetting(getString(R.string.personal_bind_ali_pay_hint2))
            custom_ali_pay.setArrow(true)
        }
    }

    /**
     * Failure leaves the rows and isBindWeChat unchanged.
     */
    override fun weChatLoginFailed() {
    }

    override fun weChatLoginSuccess(response: LoginResponse) {
        // Fetches the profile again so the WeChat row and isBindWeChat show the new binding.
        mPresenter?.requestData(false)
    }
}

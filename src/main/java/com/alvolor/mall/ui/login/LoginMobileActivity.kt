/*
 * Signs in with a phone number and SMS code, then sends the user to one of three screens based on
 * the login response. The code request goes through the SMS widget's sendSmsCode callback to the
 * presenter, and its result arrives in requestSmsCodeSuccess or requestSmsCodeFailed. Tapping
 * login runs validate, and the presenter's result comes back in loginSuccess or loginFailed.
 * Server errors appear as hints on the matching field and are cleared at the start of each new
 * attempt.
 */
package com.alvolor.mall.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.ui.login.mvp.contract.LoginMobileContract
import com.alvolor.mall.ui.login.mvp.presenter.LoginMobilePresenter
import com.alvolor.mall.ui.personal.PersonalChoosePlatformActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.custom.CustomLoginSmsCodeInputLayout
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.showToast
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ToastUtil

import kotlinx.android.synthetic.main.login_activity_mobile.*

import me.jessyan.autosize.internal.CustomAdapt

class LoginMobileActivity : BaseMvpActivity<LoginMobileContract.View, LoginMobileContract.Presenter>(), CustomAdapt, LoginMobileContract.View, CustomLoginSmsCodeInputLayout.ISmsCodeCallBack, View.OnClickListener {

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun getLayoutResId(): Int {
        return R.layout.login_activity_mobile
    }

    override fun initView() {
        super.initView()
        CommonUtil.setOnclickListener(this, tv_login)
        initToolbar("")
        custom_sms_code.iSmsCodeCallBack = this
    }

    override fun initData() {
    }

    /**
     * Releases whatever the SMS widget holds once the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        custom_sms_code.removeDisposable()
    }

    override fun createPresenter(): LoginMobileContract.Presenter {
        return LoginMobilePresenter()
    }

    override fun requestSmsCodeSuccess(msg: String) {
        showToast(msg)
        custom_sms_code.startCountDown()
    }

    override fun requestSmsCodeFailed(msg: String) {
        custom_sms_code.setHintText(msg)
    }

    override fun loginSuccess(data: LoginResponse) {
        // Saved before routing so whichever screen opens next already has the session; null fields
        // are stored as empty strings.
        LoginUtils.saveData(data?.token ?: "", data?.id ?: "")
        if (data?.isBandWechat == 0) {
            // 未绑定微信，弹出强绑微信
            if(intent==null){
                intent = Intent(this, LoginBindWeChatActivity::class.java)
            }else {
                intent.setClass(this, LoginBindWeChatActivity::class.java)
            }
            // New-user is true when platformBind is null or empty, and the bind-WeChat screen uses
            // it to pick platform selection over checkLastLogin. The unionId and nickname travel
            // along in the same intent.
            intent.putExtra(Constants.LOGIN_NEW_USER, TextUtils.isEmpty(data.platformBind))
            intent.putExtra(Constants.LOGIN_UNION_ID, data.unionId)
            intent.putExtra(Constants.LOGIN_NICKNAME, data.nickname)
            startActivity(intent)
        } else {
            // WeChat is already bound here. An empty platformBind means no platform has been
            // chosen yet: isBandWechat 1 with an empty platformBind opens platform selection,
            // while a non-empty value goes to checkLastLogin.
            if(TextUtils.isEmpty(data?.platformBind)){
                if(intent==null){
                    intent = Intent(this, PersonalChoosePlatformActivity::class.java)
                }else {
                    intent.setClass(this, PersonalChoosePlatformActivity::class.java)
                }
                startActivity(intent)
            }else{
                LoginUtils.checkLastLogin(this,intent)
            }
        }
        // Finishes on every path, so pressing back on the next screen does not return to this
        // form.
        finish()
    }

    override fun loginFailed(code: Int, msg: String) {
        // Only the mobile and SMS-code error codes are shown; any other code is ignored here.
        when (code) {
            Constants.ERROR_MOBILE -> {
                custom_tel.setHintText(msg)
            }
            Constants.ERROR_SMS_CODE -> {
                custom_sms_code.setHintText(msg)
            }
        }
    }

    override fun sendSmsCode() {
        if (custom_tel.checkAble()) {
            mPresenter?.requestSmsCode(custom_tel.getInput())
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_login -> validate()
        }
    }

    fun validate() {
        var valid = false

        val phone = custom_tel.getInput()
        val smsCode = custom_sms_code.getInput()

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.login_tel_input_empty))
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(getString(R.string.login_sms_code_input_empty))
        } else if (!custom_rules.isChoose) {
            ToastUtil.showToast(getString(R.string.login_please_choose_rules))
        } else {
            valid = true
        }

        if (valid) {
            removeAllHint()
            // Every login from this screen is sent with the SMS-code login type.
            mPresenter?.requestLogin(phone, Constants.LOGIN_TYPE_SMS_CODE, smsCode)
        }
    }

    private fun removeAllHint() {
        custom_tel.setHintText("")
        custom_sms_code.setHintText("")
    }

    companion object {
        fun startAction(activity: BaseActivity) {
            activity.startActivity(Intent(activity, LoginMobileActivity::class.java))
        }
    }
}

/*
 * Binds a phone number after WeChat sign-in, using the unionId and nickname passed in the launch
 * intent. The SMS input widget calls back into sendSmsCode, which asks the presenter for a code.
 * The presenter answers through requestSmsCodeSuccess, which starts the widget's countdown, or
 * through requestSmsCodeFailed, which shows the message as a hint. Tapping the bind button runs
 * validate, and loginSuccess then stores the session and routes onward.
 */
package com.alvolor.mall.ui.login

import android.text.TextUtils
import android.view.View

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.ui.login.mvp.contract.LoginBindTelContract
import com.alvolor.mall.ui.login.mvp.presenter.LoginBindTelPresenter
import com.alvolor.mall.ui.personal.PersonalChoosePlatformActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.custom.CustomLoginSmsCodeInputLayout
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ToastUtil

import kotlinx.android.synthetic.main.login_activity_bind_tel.*

import me.jessyan.autosize.internal.CustomAdapt

class LoginBindTelActivity: BaseMvpActivity<LoginBindTelContract.View, LoginBindTelContract.Presenter>()
        , CustomAdapt, LoginBindTelContract.View, CustomLoginSmsCodeInputLayout.ISmsCodeCallBack, View.OnClickListener {

    /**
     * Read from the launch intent in initView and forwarded unchanged to requestLogin; either may
     * be null if the extra was absent.
     */
    var unionId:String?=null
    var nickname:String?=null
    /**
     * When true, the user goes to platform selection after binding instead of through
     * checkLastLogin.
     */
    var mNewUser = false

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun getLayoutResId(): Int {
        return R.layout.login_activity_bind_tel
    }

    override fun initView() {
        super.initView()
        initToolbar("")
        unionId = intent.getStringExtra(Constants.LOGIN_UNION_ID)
        nickname = intent.getStringExtra(Constants.LOGIN_NICKNAME)
        mNewUser = intent.getBooleanExtra(Constants.LOGIN_NEW_USER,false)
        CommonUtil.setOnclickListener(this,tv_bind_tel)

        // Registers this screen as the widget's callback so its send-code action reaches
        // sendSmsCode.
        custom_sms_code.iSmsCodeCallBack = this
    }

    override fun onDestroy() {
        super.onDestroy()
        custom_sms_code.removeDisposable()
    }

    override fun createPresenter(): LoginBindTelContract.Presenter {
        return LoginBindTelPresenter()
    }

    override fun requestSmsCodeSuccess(msg: String) {
        ToastUtil.showToast(msg)
        custom_sms_code.startCountDown()
    }

    override fun requestSmsCodeFailed(msg: String) {
        custom_sms_code.setHintText(msg)
    }

    /**
     * Both branches save the token and id first, so the next screen already sees a stored session.
     * The new-user branch reuses this intent, which keeps the unionId, nickname and new-user
     * extras for the platform screen.
     */
    override fun loginSuccess(data: LoginResponse) {
        if (mNewUser) {
            LoginUtils.saveData(data.token, data.id)
            intent.setClass(this, PersonalChoosePlatformActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            LoginUtils.saveData(data.token, data.id)
            LoginUtils.checkLastLogin(this, intent)
            finish()
        }
    }

    override fun loginFailed(code: Int, msg: String) {

    }

    override fun initData() {

    }

    /**
     * Checks run in order and only the first failure is toasted. For example, a filled phone with
     * an empty code shows only the code message and sends nothing. Hints left from an earlier
     * failed attempt are cleared before the request is sent.
     */
    fun validate(){
        var valid = false

        val phone = custom_tel.getInput()
        val smsCode = custom_sms_code.getInput()
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(getString(R.string.login_tel_input_empty))
        }else if(TextUtils.isEmpty(smsCode)){
            ToastUtil.showToast(getString(R.string.login_sms_code_input_empty))
        }else if(!custom_rules.isChoose){
            ToastUtil.showToast(getString(R.string.login_please_choose_rules))
        }else{
            valid = true
        }

        if(valid){
            removeAllHint()
            mPresenter?.requestLogin(phone,smsCode,nickname,unionId)
        }
    }

    private fun removeAllHint(){
        custom_tel.setHintText("")
        custom_sms_code.setHintText("")
    }

    override fun sendSmsCode() {
        if(custom_tel.checkAble()){
            val input = custom_tel.getInput()
            mPresenter?.requestSmsCode(input)
        }
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.tv_bind_tel -> validate()
        }
    }
}

/*
 * Lets the user enter or change the name and account bound for Alipay. initData asks the presenter
 * for the existing binding under Constants.BIND_ALI_PAY, and getBindSuccess prefills both fields
 * from it. Saving checks both fields locally before calling bindAliPay. bindSuccess then shows the
 * server's message and closes the screen.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.personal.PersonalAliPayBindResponse
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.mvp.contract.PersonalAliPayBindContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalAliPayBindPresenter
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ToastUtil

class PersonalAliPayBindActivity :
        BaseMvpActivity<PersonalAliPayBindContract.View, PersonalAliPayBindContract.Presenter>(),
        View.OnClickListener,
        PersonalAliPayBindContract.View {

    companion object {

        fun startAction(activity: Activity) {
            activity.startActivity(Intent(activity, PersonalAliPayBindActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_ali_pay_bind
    }

    override fun initView() {
        super.initView()
        // A second label, the customer-service text, is passed to initToolbar. rightOption is
        // overridden as empty in this class.
        initToolbar(getString(R.string.personal_bind_ali_pay), getString(R.string.personal_bind_ali_pay_contact_customer_service))
        CommonUtil.setOnclickListener(this,
                findViewById<TextView>(R.id.tv_save),
                findViewById<TextView>(R.id.tv_withdraw_rules)
        )
    }

    override fun initData() {
        mPresenter?.getBind(Constants.BIND_ALI_PAY)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                checkInput()
            }

            R.id.tv_withdraw_rules -> {
                showRules()
            }
        }
    }

    override fun rightOption() {

    }

    /**
     * The rules page opens in WebViewActivity at the fixed Constants.WITHDRAWAL_RULES address.
     */
    private fun showRules() {
        // 转到网页规则
        val url = Constants.WITHDRAWAL_RULES
        WebViewActivity.startAction(this, url)
    }

    /**
     * Both values are trimmed, so input of only spaces counts as empty. The name is checked first,
     * so when both fields are blank only the name toast appears. Nothing is sent unless both
     * fields are non-empty.
     */
    private fun checkInput() {
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
        // 姓名
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.personal_bind_ali_pay_name_empty))
            return
        }
        // 账号
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getString(R.string.personal_bind_ali_pay_account_empty))
            return
        }
        mPresenter?.bindAliPay(name, account)
    }

    override fun createPresenter(): PersonalAliPayBindContract.Presenter {
        return PersonalAliPayBindPresenter()
    }

    /**
     * A null name or account becomes empty text, so with no existing binding both fields stay
     * blank.
     */
    override fun getBindSuccess(personalAliPayBindResponse: PersonalAliPayBindResponse) {
        findViewById<EditText>(R.id.et_name).setText(personalAliPayBindResponse.name ?: "")
        findViewById<EditText>(R.id.et_account).setText(personalAliPayBindResponse.account ?: "")
    }

    /**
     * On failure the screen stays open and the typed values stay in place.
     */
    override fun bindFailed() {

    }

    /**
     * The server's message is shown as a toast before the screen closes.
     */
    override fun bindSuccess(msg: String) {
        ToastUtil.showToast(msg)
        finish()
    }
}

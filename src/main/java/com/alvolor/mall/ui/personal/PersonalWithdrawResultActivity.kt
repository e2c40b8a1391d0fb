/*
 * Shows the result screen after a withdrawal. startAction passes the amount and the withdrawal way
 * as intent string extras, and initView reads them back and renders them as styled text plus two
 * plain labels. A missing extra is shown as an empty string rather than failing. The toolbar's
 * right option opens the withdrawal history list and closes this screen, and the back button goes
 * through goBack.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.CommonUtil
import kotlinx.android.synthetic.main.personal_activity_withdraw_result.*

class PersonalWithdrawResultActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Both values travel as string extras, so the amount is displayed exactly as the caller
         * formatted it.
         */
        fun startAction(activity: Activity, price: String, withdrawWay: String) {
            Intent(activity, PersonalWithdrawResultActivity::class.java).apply {
                putExtra(Constants.WITHDRAW_WAY_STR, withdrawWay)
                putExtra(Constants.WITHDRAW_PRICE, price)
                activity.startActivity(this)
            }
        }
    }

    private var mPrice: String? = null

    /**
     * 提现方式
     */
    private var mWithdrawWay: String? = null

    override fun getLayoutResId(): Int = R.layout.personal_activity_withdraw_result

    override fun initData() {

    }

    override fun initView() {
        // Both views share this activity as their click listener, and onClick dispatches on the
        // view id.
        CommonUtil.setOnclickListener(this@PersonalWithdrawResultActivity, tv_back, tv_invite_friends)
        initToolbar(getString(R.string.withdraw), getString(R.string.withdraw_history))
        intent?.let {
            mPrice = it.getStringExtra(Constants.WITHDRAW_PRICE)
            mWithdrawWay = it.getStringExtra(Constants.WITHDRAW_WAY_STR)
        }
        // Builds one spannable text in four parts: the currency symbol and the amount in the same
        // green colour with dp sizes converted to pixels, the success title in black after a blank
        // line, and the grey 12dp hint after another blank line.
        SpanUtils.with(tv_result)
            .append(getString(R.string.common_rmb))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(27f), false, 3))
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.green_36b63f))
            .appendSpace(10)
            .append(mPrice ?: "")
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(55f), false, 4))
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.green_36b63f))
            .appendLine()
            .appendLine()
            .append(getString(R.string.withdraw_success))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 2))
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
            .appendLine()
            .appendLine()
            .append(getString(R.string.withdraw_success_hint))
            .setFontSize(ConvertUtils.dp2px(12f), false)
            .setForegroundColor(ColorUtils.getColor(R.color.grey_999999))
            .create()
        // The amount is inserted into the currency format string, and a null price becomes an
        // empty string.
        tv_withdraw_count.text = String.format(getString(R.string.common_rmb_unit_format), mPrice ?: "")
        tv_withdraw_account.text = mWithdrawWay ?: ""
    }

    // Finishing after starting the history list keeps this result screen off the back stack.
    override fun rightOption() {
        PersonalWithdrawListActivity.startAction(this)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_invite_friends -> {

            }
            R.id.tv_back -> {
                goBack()
            }
        }
    }


}

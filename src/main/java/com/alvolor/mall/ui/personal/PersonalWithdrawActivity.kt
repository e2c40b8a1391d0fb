/*
 * Shows the withdrawable balance and the minimum withdrawal amount, lets the user type an amount
 * or fill in the whole balance, and submits a withdrawal through the presenter. initData sends two
 * requests at once, and their answers come back through requestWithdrawSuccess(data) and
 * requestMinWithdrawSuccess, which fill the balance text and the input hint. The balance is also
 * kept in mMaxCount, so the fill-all action does nothing until the earnings answer has arrived. A
 * submit stores the trimmed amount in mPrice. The no-argument success callback then passes mPrice
 * to the result screen and closes this one.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.bean.personal.PersonalMinWithdrawResponse
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalWithdrawPresenter
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ToastUtil
import kotlinx.android.synthetic.main.personal_activity_withdraw.*

class PersonalWithdrawActivity : BaseMvpActivity<PersonalWithdrawContract.View, PersonalWithdrawContract.Presenter>(), PersonalWithdrawContract.View, View.OnClickListener {
    // Set only when an earnings answer has a non-empty withdrawEarnings value; while it is null or
    // empty, withdrawAll changes nothing.
    private var mMaxCount: String? = null
    // Written by checkInput before the request is sent, and read later by the no-argument success
    // callback.
    private var mPrice: String? = null
    
    override fun initView() {
        super.initView()
        val title = getString(R.string.withdraw)
        val rightTitle = getString(R.string.withdraw_history)
        initToolbar(title, rightTitle)
        // Sends clicks on the submit, fill-all and change-account views to onClick.
        CommonUtil.setOnclickListener(this, tv_withdraw, tv_withdraw_all, tv_modify_withdraw_account)
    }

    override fun initData() {
        // The two requests run independently and each updates its own view, so their order of
        // arrival does not matter.
        mPresenter?.requestWithdraw()
        mPresenter?.requestMinWithdraw()
    }

    override fun createPresenter(): PersonalWithdrawContract.Presenter {
        return PersonalWithdrawPresenter()
    }

    override fun requestMinWithdrawSuccess(data: PersonalMinWithdrawResponse) {
        // A null or empty withdrawalBase shows the placeholder string inside the formatted hint.
        val minCount = if (!TextUtils.isEmpty(data.withdrawalBase) ) data.withdrawalBase else getString(R.string.common_no_money)
        val minCountString = String.format(getString(R.string.withdraw_count_min_format), minCount)
        val span = SpannableString(minCountString)
        // The span covers the whole hint; false means the size is in pixels, which is why the 13dp
        // value goes through dp2px first.
        span.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(13f), false), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        et_withdraw.hint = SpannableString(span)
    }

    override fun requestMinWithdrawFailed() {

    }

    override fun requestWithdrawSuccess(data: PersonalEarningsResponse) {
        // In the fallback branch mMaxCount keeps whatever value it already had and is not cleared.
        val withdrawalBase = if (!TextUtils.isEmpty(data.withdrawEarnings)) {
            mMaxCount = data.withdrawEarnings
            data.withdrawEarnings
        } else {
            getString(R.string.common_no_money)
        }

        // Builds the label, a 5-space gap and a question icon, then two line breaks, then the
        // currency sign and the amount as superscript spans at 20dp and 40dp with the amount in
        // bold.
        SpanUtils.with(tv_withdraw_count)//禁止部分点击反馈
                .append(getString(R.string.withdraw_allow_count)).appendSpace(5).appendImage(R.drawable.ic_withdraw_question).setClickSpan(object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        WebViewActivity.startAction(this@PersonalWithdrawActivity, "http://h5.store.example/withdrawal-statement?from=app")
                        widget.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // A transparent colour and no underline keep the clickable icon from
                        // looking like a link.
                        ds.color = ColorUtils.getColor(android.R.color.transparent)
                        ds.isUnderlineText = false

                    }

                }).appendLine().appendLine()//换行
                .append(getString(R.string.common_rmb)).setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))
                .appendSpace(10)
                .append(withdrawalBase?:"").setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(40f), false, 2))
                .setBold()
                .create()//最后一定要加
    }

    override fun requestWithdrawFailed() {

    }

    // Runs after a submit succeeds; mPrice still holds the amount that checkInput read.
    override fun requestWithdrawSuccess() {
        PersonalWithdrawResultActivity.startAction(this, mPrice ?: "", getWithdrawWay())
        finish()
    }

    private fun getWithdrawWay(): String {
        //提现方式暂写为支付宝
        return getString(R.string.common_ali_pay)
    }

    override fun onClick(v : View?) {
        when(v?.id){
            R.id.tv_withdraw -> checkInput()
            R.id.tv_withdraw_all -> withdrawAll()
            R.id.tv_modify_withdraw_account -> modifyWithdrawAccount()
        }
    }

    private fun modifyWithdrawAccount() {
        PersonalAliPayBindActivity.startAction(this)
    }

    private fun checkInput(){
        // For example, " 50 " becomes "50", while input made only of spaces becomes empty and
        // takes the toast branch.
        mPrice = et_withdraw.text.toString().trim()
        if(TextUtils.isEmpty(mPrice)){
            val withdrawCountNoEmpty = getString(R.string.withdraw_count_empty)
            ToastUtil.showToast(withdrawCountNoEmpty)
            return
        }
        // The `!!` cannot fail here, because an empty or null mPrice has already returned above.
        mPresenter?.requestWithdraw(mPrice!!, Constants.COMMON_WITH_DRAW_ALI_PAY)
    }

    private fun withdrawAll(){
        if(!TextUtils.isEmpty(mMaxCount)){
            et_withdraw.setText(mMaxCount)
            // After setText, the cursor would sit at the start, so it is moved to the end of the
            // filled-in balance.
            et_withdraw.text.let {
                if(it is Spannable){
                    Selection.setSelection(it, it.length)// 将光标移至文字末尾
                }
            }
        }
    }

    // The toolbar's right-hand action opens the withdrawal history.
    override fun rightOption() {
        PersonalWithdrawListActivity.startAction(this)
    }


    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_withdraw
    }

    companion object {
        fun startAction(activity: Activity?) {
            val intent = Intent(activity, PersonalWithdrawActivity::class.java)
            activity?.startActivity(intent)
        }
    }
}

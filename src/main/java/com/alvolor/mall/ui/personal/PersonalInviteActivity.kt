/*
 * Sends the text typed into et_input to the presenter when tv_confirm is tapped. The presenter
 * answers through submitDataSuccess, which closes the screen, or submitDataFailed, which leaves it
 * open with the input as typed so the user can try again.
 */
package com.alvolor.mall.ui.personal

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alvolor.mall.R
import com.alvolor.mall.ui.personal.mvp.contract.PersonalInviteContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalInvitePresenter
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil

class PersonalInviteActivity : BaseMvpActivity<PersonalInviteContract.View,PersonalInviteContract.Presenter>(),PersonalInviteContract.View,View.OnClickListener{
    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_inivte
    }

    override fun createPresenter(): PersonalInviteContract.Presenter {
        return PersonalInvitePresenter()
    }

    override fun initView() {
        super.initView()
        // Registers this activity as the click listener, so taps on tv_confirm reach onClick
        // below.
        CommonUtil.setOnclickListener(this,findViewById<TextView>(R.id.tv_confirm))
        initToolbar("")
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_confirm->{
                // trim() runs before toString(), so leading and trailing whitespace are removed;
                // an input of only spaces is submitted as an empty string.
                mPresenter?.submitData(findViewById<EditText>(R.id.et_input).text.trim().toString())
            }
        }
    }

    override fun submitDataSuccess() {
        finish()
    }

    override fun submitDataFailed() {
    }
}

/*
 * Edits one text value, either the nickname or the profession depending on the type extra, and
 * reports the outcome to the caller. startAction puts the type and current value in the intent and
 * starts the screen for a result. initView reads both back, fills the input and sets the toolbar
 * title and hint for that type. Tapping the toolbar's right option sends the text to the matching
 * presenter method, and modifySuccess posts a PersonalEvent for nicknames, sets RESULT_OK and
 * finishes.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent

import com.alvolor.mall.R
import com.alvolor.mall.bean.event.PersonalEvent
import com.alvolor.mall.ui.personal.mvp.contract.PersonalModifyContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalModifyPresenter
import com.alvolor.mall.widget.custom.CustomPersonalInputLayout
import com.alvolor.mylibrary.base.BaseMvpActivity

import org.greenrobot.eventbus.EventBus

/**
 * 个人信息修改
 */
class PersonalModifyActivity : BaseMvpActivity<PersonalModifyContract.View,PersonalModifyContract.Presenter>(),PersonalModifyContract.View{
    companion object{
        private const val INTENT_KEY_TYPE = "INTENT_KEY_TYPE"
        private const val INTENT_KEY_VALUE = "INTENT_KEY_VALUE"
        //类型 1昵称2行业
        const val TYPE_NICKNAME = 1
        const val TYPE_PROFESSION = 2

        /**
         * When activity is null nothing is started; the caller matches the RESULT_OK set in
         * modifySuccess against requestCode in its onActivityResult.
         */
        fun startAction(activity: Activity?,type:Int,value:String,requestCode:Int){
            val intent = Intent(activity, PersonalModifyActivity::class.java)
            intent.putExtra(INTENT_KEY_TYPE,type)
            intent.putExtra(INTENT_KEY_VALUE,value)
            activity?.startActivityForResult(intent,requestCode)
        }
    }
    /**
     * Type read from the intent; it is -1 when the extra is missing, in which case no toolbar is
     * set up and rightOption sends nothing.
     */
    var mType:Int? = null
    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_modify
    }

    override fun initView() {
        super.initView()
        mType = intent.getIntExtra(INTENT_KEY_TYPE,-1)
        val value = intent.getStringExtra(INTENT_KEY_VALUE)
        // The input is filled before the type is checked, so even an unknown type shows the passed
        // value.
        findViewById<CustomPersonalInputLayout>(R.id.custom_input).setText(value)
        when(mType){
            TYPE_NICKNAME ->{
                initToolbar(getString(R.string.personal_modify_nickname), getString(R.string.common_finish))
                findViewById<CustomPersonalInputLayout>(R.id.custom_input).modifyInputHint(getString(R.string.personal_nickname_input_hint))
            }
            TYPE_PROFESSION->{
                initToolbar(getString(R.string.personal_modify_profession), getString(R.string.common_finish))
                findViewById<CustomPersonalInputLayout>(R.id.custom_input).modifyInputHint(getString(R.string.personal_profession_input_hint))
            }
        }
    }

    override fun initData() {
    }

    override fun rightOption() {
        super.rightOption()
        when(mType){
            TYPE_NICKNAME->{
                // The text is read from the input at tap time, not stored in a field.
                mPresenter?.modifyNickname(findViewById<CustomPersonalInputLayout>(R.id.custom_input).getText())
            }
            TYPE_PROFESSION->{
                mPresenter?.modifyProfession(findViewById<CustomPersonalInputLayout>(R.id.custom_input).getText())
            }
        }
    }

    override fun createPresenter(): PersonalModifyContract.Presenter {
        return PersonalModifyPresenter()
    }

    /**
     * 修改成功
     */
    override fun modifySuccess() {
        // Only nickname changes are broadcast; a profession change reaches the caller through the
        // activity result alone.
        if (mType == TYPE_NICKNAME){
            //通知昵称已修改
            EventBus.getDefault().post(PersonalEvent(nickName = findViewById<CustomPersonalInputLayout>(R.id.custom_input).getText()))
        }
        // The result carries no data intent, so the caller learns only that the edit succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }
}

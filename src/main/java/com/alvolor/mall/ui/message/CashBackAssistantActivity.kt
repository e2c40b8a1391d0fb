/*
 * Screen that only returns its layout id from getLayoutResId; initView and initData do nothing.
 */
package com.alvolor.mall.ui.message

import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity

/**
 * 返现助手
 */
class CashBackAssistantActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_cashback_assistant
    }
}

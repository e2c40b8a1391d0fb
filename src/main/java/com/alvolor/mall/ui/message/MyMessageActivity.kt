/*
 * Returns the my-message layout from getLayoutResId and nothing else; both init hooks are empty.
 */
package com.alvolor.mall.ui.message

import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity

class MyMessageActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_my_msg
    }
}

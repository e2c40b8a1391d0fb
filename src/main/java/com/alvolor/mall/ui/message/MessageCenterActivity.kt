/*
 * Screen with no behaviour beyond getLayoutResId returning its layout; initView and initData stay
 * empty.
 */
package com.alvolor.mall.ui.message

import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity

class MessageCenterActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_center
    }
}

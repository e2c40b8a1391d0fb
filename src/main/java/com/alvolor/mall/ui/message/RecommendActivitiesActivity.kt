/*
 * Screen whose only logic is returning its layout id; initView and initData are left without code.
 */
package com.alvolor.mall.ui.message

import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity

class RecommendActivitiesActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_recommend_activities
    }
}

/*
 * Order tab fragment created by MainActivity's showFragment; it inflates main_fragment_order, and
 * its view setup and lazy load do nothing.
 */
package com.alvolor.mall.ui.main

import android.view.View

import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseFragment

class OrderFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.main_fragment_order

    override fun initView(view: View) {
    }

    override fun lazyLoad() {
    }


    companion object {
        fun getInstance(): OrderFragment = OrderFragment()
    }
}

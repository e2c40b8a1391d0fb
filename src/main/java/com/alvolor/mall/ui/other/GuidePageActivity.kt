/*
 * Shows three guide pages in a pager, one GuidePageFragment for each position from 0 to 2, all
 * held by FragmentListAdapter.
 */
package com.alvolor.mall.ui.other

import androidx.fragment.app.Fragment
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import kotlinx.android.synthetic.main.guide_page_activity.*

/**
 * 引导页
 */
class GuidePageActivity : BaseActivity() {

    // Filled only in initView, so each call to initView would append three more fragments.
    val fragment = mutableListOf<Fragment>()

    // Returns false, so the status bar is set up by the ImmersionBarUtil call in initView.
    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.guide_page_activity
    }

    override fun initView() {
        // 沉浸式状态栏
        ImmersionBarUtil.initStatusBar(this)
        // Positions must match the cases GuidePageFragment handles (0, 1 and 2). Only position 2
        // shows the button that enters the main screen.
        fragment.add(GuidePageFragment.getInstance(0))
        fragment.add(GuidePageFragment.getInstance(1))
        fragment.add(GuidePageFragment.getInstance(2))
        val adapter = FragmentListAdapter(fragment, null, supportFragmentManager)
        vp_guide_page.adapter = adapter
    }

    override fun initData() {

    }
}

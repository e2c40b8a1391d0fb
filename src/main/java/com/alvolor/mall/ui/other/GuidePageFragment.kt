/*
 * Shows one guide image chosen by the position in its arguments. On the last position it also
 * shows a button that records the guide as seen through SPUtils, starts MainActivity and finishes
 * the host activity. getInstance stores the position in the arguments bundle, and onCreateView
 * copies it into page before calling the base implementation. initView then switches on page.
 */
package com.alvolor.mall.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvolor.mall.R
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mylibrary.base.BaseFragment
import com.alvolor.mylibrary.utils.SPUtils
import kotlinx.android.synthetic.main.guide_page_fragment.*

/**
 * 引导页Fragment
 */
class GuidePageFragment : BaseFragment() {

    companion object {
        /**
         * The key here must match the one read in onCreateView.
         */
        fun getInstance(page: Int) = GuidePageFragment().apply {
            arguments = Bundle().apply {
                putInt("GUIDE_PAGE_POSITION", page)
            }
        }
    }

    // Stays null when the fragment has no arguments.
    var page: Int? = null

    override fun getLayoutResId(): Int {
        return R.layout.guide_page_fragment
    }

    override fun lazyLoad() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing key falls back to 0, the first page.
        page = arguments?.getInt("GUIDE_PAGE_POSITION", 0)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView(view: View) {
        // Any value other than 0, 1 or 2, including null, matches no case, so the image and button
        // keep their layout defaults.
        when (page) {
            0 -> {
                iv_guide_page.setImageResource(R.mipmap.ic_guide_page1)
                tv_enter_main.visibility = View.GONE
            }
            1 -> {
                iv_guide_page.setImageResource(R.mipmap.ic_guide_page2)
                tv_enter_main.visibility = View.GONE
            }
            2 -> {
                iv_guide_page.setImageResource(R.mipmap.ic_guide_page3)
                tv_enter_main.visibility = View.VISIBLE
            }
        }
        // The listener is set on every page, but the button is visible only on page 2.
        tv_enter_main.setOnClickListener {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.let {
                // 保存引导页状态
                SPUtils.saveGuidePage()
                // 进入主页
                it.startActivity(Intent(it, MainActivity::class.java))
                // 关闭引导页
                it.finish()
            }
        }
    }

}

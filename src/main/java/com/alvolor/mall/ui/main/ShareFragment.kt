/*
 * Builds a tabbed share screen: initData asks the presenter for share tags, and the success
 * callback passes them to setTab. setTab makes one ShareChildFragment page and one title per tag,
 * then links the pager to the tab layout. A main-thread event bus handler updates the cumulative
 * income text.
 */
package com.alvolor.mall.ui.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.bean.share.ShareTagBean
import com.alvolor.mall.ui.main.mvp.contract.HomeShareContract
import com.alvolor.mall.ui.main.mvp.presenter.HomeSharePresenter
import com.alvolor.mall.ui.share.ShareChildFragment
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.obberen.xiaomeng.eventbus.BaseEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareFragment : BaseMvpFragment<HomeShareContract.View, HomeShareContract.Presenter>(), HomeShareContract.View {

    /**
     * Parallel to tabTitleList: index i in both lists is the same tag, and nothing here clears
     * either list.
     */
    private val fragmentTabList = mutableListOf<Fragment>()
    private val tabTitleList = mutableListOf<String>()

    companion object {
        fun getInstance(): ShareFragment =
            ShareFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: BaseEvent<String>) {
        // Only key 0 with non-null data updates the income text; other keys and null data are
        // dropped.
        when (event.key) {
            0 -> event.data?.let { setTotalEarnings(it) }
            else -> { }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<TextView>(R.id.my_earnings_tv).setOnClickListener {
            PageRouterUtils.startAction(activity, "800202", null)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getShareTag()
    }

    /**
     * Null data adds no pages but still installs the adapter. Three tags give three pages with
     * titles in the same order and an off-screen limit of 3, which keeps every page alive.
     */
    private fun setTab(data: MutableList<ShareTagBean>?) {
        data?.forEach {
            fragmentTabList.add(ShareChildFragment.getInstance(it.tagName))
            tabTitleList.add(it.tagName)
        }

        // Pages use childFragmentManager, so this fragment owns them.
        val adapter = FragmentListAdapter(fragmentTabList, tabTitleList, childFragmentManager)
        val viewpager = requireView().findViewById<ViewPager>(R.id.viewpager)
        viewpager.adapter = adapter
        viewpager.offscreenPageLimit = fragmentTabList.size
        requireView().findViewById<XTabLayout>(R.id.xTablayout).setupWithViewPager(viewpager)

    }

    override fun getLayoutResId(): Int = R.layout.main_fragment_share

    override fun createPresenter(): HomeShareContract.Presenter = HomeSharePresenter()

    override fun getShareTagSuccess(data: MutableList<ShareTagBean>?) {
        setTab(data)
    }

    override fun getShareTagFailed() {

    }

    private fun setTotalEarnings(data: String?) {
        requireView().findViewById<TextView>(R.id.share_cumulative_income_value).text = data
    }

    override fun lazyLoad() {
    }

    override fun useEventBus(): Boolean = true

}

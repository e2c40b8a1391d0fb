/*
 * Builds a tabbed pager of HotSaleChildFragment lists once the goods categories arrive from
 * HotSalePresenter. lazyLoad requests the categories. The success callback then adds a fixed first
 * page with a null category, followed by one page per returned category. It attaches the pager to
 * a PagerTab inflated from its own layout and inserts that tab strip into fl_tab. On failure
 * nothing is built.
 */
package com.alvolor.mall.ui.main

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponseItem
import com.alvolor.mall.ui.main.mvp.contract.HotSaleContract
import com.alvolor.mall.ui.main.mvp.presenter.HotSalePresenter
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.alvolor.mylibrary.widget.tabviews.PagerTab

class HotSaleFragment : BaseMvpFragment<HotSaleContract.View, HotSaleContract.Presenter>(), HotSaleContract.View {

    /**
     * Category items kept in step with fragmentTabList. The first entry is a placeholder that
     * carries only a name. Its size sets the pager's offscreen limit.
     */
    private val tabList:MutableList<HomeGoodsCategoriesResponseItem> = mutableListOf()
    companion object {
        fun getInstance(): HotSaleFragment {
            return HotSaleFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.main_fragment_hot_sale
    }

    private val fragmentTabList:MutableList<Fragment> = mutableListOf()

    override fun initView(view: View) {
        super.initView(view)
        ParamsUtils.setHomeTopBgParams(requireView().findViewById(R.id.iv_hot_sale_bg))
        ParamsUtils.setCommonStatusParams(requireView().findViewById(R.id.view_status_bar))
    }

    override fun lazyLoad() {
        mPresenter?.getGoodsCategories(1)
    }

    override fun createPresenter(): HotSaleContract.Presenter {
        return HotSalePresenter()
    }

    override fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?) {
        // Inflated with no parent. The view is added to fl_tab at the end of this method.
        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.include_hot_sale_tab,null)
        val tab = tabView?.findViewById<PagerTab>(R.id.tab_hot_sale)
        tabList.add(HomeGoodsCategoriesResponseItem(
            name = getString(R.string.home_hot_sale_current_time)
        ))
        fragmentTabList.add(HotSaleChildFragment.getInstance(null))

        val titleList = mutableListOf<String>()
        titleList.add(getString(R.string.home_handpick))
        // With null data, only the first page and title exist.
        data?.forEach {
            fragmentTabList.add(HotSaleChildFragment.getInstance(it.catId))
            tabList.add(it)
            titleList.add(it.name)
        }
        val adapter = FragmentListAdapter(fragmentTabList,titleList,childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.vp_hot_sale).adapter = adapter
        // The limit equals the page count, e.g. 6 with five categories, so pages are not destroyed
        // when swiping between them.
        requireView().findViewById<ViewPager>(R.id.vp_hot_sale).offscreenPageLimit = tabList.size
        tab?.setViewPager(requireView().findViewById(R.id.vp_hot_sale))
        // Selects the null-category page.
        tab?.selectTab(0)
        requireView().findViewById<FrameLayout>(R.id.fl_tab).addView(tabView)
    }

    /**
     * Leaves the pager and tab strip empty.
     */
    override fun getGoodsCategoriesFailed() {
    }
}

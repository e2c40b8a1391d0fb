/*
 * Shows a paged, filterable goods list for one origin passed in the intent, with category tabs
 * above it. initView reads the origin, sets the header image and title, and routes the tab,
 * filter, refresh and load-more callbacks to refreshData or loadMore. initData asks the presenter
 * for categories, and each category received becomes a tab. Each tab, sort or price change stores
 * its value and restarts at page 1. The presenter replies through getGoodsSuccess or
 * getGoodsFailed, whose loadMore flag decides whether to replace or append. mRcyLayoutManager
 * drives both the item types and the layout manager, so onChangeView updates both.
 */
package com.alvolor.mall.ui.goods

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.ext.startActivity
import com.alvolor.mall.ui.goods.mvp.contact.GoodsPrefectureContract
import com.alvolor.mall.ui.goods.mvp.presenter.GoodsPrefecturePresenter
import com.alvolor.mall.ui.search.SearchActivity
import com.alvolor.mall.widget.custom.CustomSearchGoodsFilterLayout
import com.alvolor.mylibrary.utils.CommonUtil
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlinx.android.synthetic.main.goods_activity_prefecture.*
import java.util.ArrayList

class GoodsPrefectureActivity : BaseLoadMoreActivity<GoodsPrefectureContract.View, GoodsPrefectureContract.Presenter>(),
    View.OnClickListener,
    GoodsPrefectureContract.View,
    CustomSearchGoodsFilterLayout.IFilterChoose {

    private val mGoodsAdapter by lazy { HomeGoodsAdapter() }
    /**
     * Load-more appends here and only notifies the adapter, so the append relies on the adapter
     * still holding the list given to setNewData.
     */
    private var mGoodList: MutableList<HomeGoodsResponseList> = ArrayList()
    private var mCategoryId: String? = null
    /**
     * Origin from GOODS_ORIGIN_ID, or -1 without the extra; it is sent with every goods request
     * and to search.
     */
    private var mOrigin: Int? = null
    private var mCategoryList: HomeGoodsCategoriesResponse? = null
    /**
     * Sort choice from onChoose, starting at 0 and passed unchanged to every goods request.
     */
    private var mKeyword = 0
    private var mMinPrice: String? = null
    private var mMaxPrice: String? = null

    private var mRcyLayoutManager: Int = 2//1单列 2双列
    /**
     * Both managers are created once and reused on each toggle, so the outgoing one can still
     * report its visible position.
     */
    private var mGirdLayoutManager: GridLayoutManager? = null
    private var mLlLayoutManager: LinearLayoutManager? = null

    override fun getLayoutResId(): Int {
        return R.layout.goods_activity_prefecture
    }

    override fun initView() {
        super.initView()

        intent?.apply {
            mOrigin = getIntExtra("GOODS_ORIGIN_ID", -1)
        }

        CommonUtil.setOnclickListener(this, ll_search)

        var centerTitle = ""

        // Origins 1 to 4 each pick a header background and fill the shared title format. Any other
        // value, such as the -1 default, leaves the title empty.
        when (mOrigin) {

            1 -> {
                iv_bg.setImageResource(R.drawable.ic_prefecture_tb_bg)
                centerTitle = String.format(getString(R.string.prefecture_format), "淘宝")
            }

            2 -> {
                iv_bg.setImageResource(R.drawable.ic_prefecture_pdd_bg)
                centerTitle = String.format(getString(R.string.prefecture_format), "拼多多")
            }

            3 -> {
                iv_bg.setImageResource(R.drawable.ic_prefecture_jd_bg)
                centerTitle = String.format(getString(R.string.prefecture_format), "京东")
            }

            4 -> {
                iv_bg.setImageResource(R.drawable.ic_prefecture_tm_bg)
                centerTitle = String.format(getString(R.string.prefecture_format), "天猫")
            }
        }

        tv_center_title.text = centerTitle
        initToolbar(centerTitle)

        tab_prefecture.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val position = tab.position
                // Tab positions follow the order in which getGoodsCategoriesSuccess added tabs. A
                // position past the list's end keeps the previous category id but still refreshes.
                mCategoryList?.let {
                    if (position < it.size) {
                        mCategoryId = it[position].catId
                    }
                }
                refreshData()
            }

        })


        setGoodsLayoutManager()

        (rcv_goods?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter

        refreshLayout.setOnLoadMoreListener { loadMore() }
        mGoodsAdapter.setOnItemClickListener { _, _, position ->
            startActivity<GoodsDetailsActivity>("GOODS_ID" to mGoodsAdapter.getItem(position).id)
        }

        custom_filter.iFilterChoose = this

        refreshLayout.setOnRefreshListener { refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                // Feeds the footer's drag offset to the sticky container so its sticky part
                // follows the pull-up footer.
                scrollerLayout.setStickyOffset(offset)
            }
        })
    }

    /**
     * Every new query goes through here. It resets page to 1 and sends loadMore false, so
     * getGoodsSuccess replaces the list.
     */
    fun refreshData() {
        page = 1
        mPresenter?.getGoodsData(page, mCategoryId, mOrigin, limit, mKeyword, mMinPrice, mMaxPrice, false)
    }

    override fun initData() {
        // No goods are requested here; goods loads come from the tab listener, the filter
        // callbacks or pull-to-refresh.
        mPresenter?.getGoodsCategories(1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_search -> {
                SearchActivity.startAction(this, mOrigin)
            }
        }
    }

    override fun createPresenter(): GoodsPrefectureContract.Presenter {
        return GoodsPrefecturePresenter()
    }

    override fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?) {
        // A null or empty response adds no tabs and leaves mCategoryList null, so mCategoryId
        // stays unset.
        if (data != null && data.size > 0) {

            mCategoryList = data
            custom_filter.visibility = View.VISIBLE
            for (item in data) {
                tab_prefecture.addTab(tab_prefecture.newTab().setText(item.name))
            }
        }
    }

    override fun getGoodsCategoriesFailed() {

    }

    override fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean) {
        // finishRefresh runs for both kinds of response, so a refresh spinner stops whichever
        // request returns.
        totalPage = data.totalPage
        refreshLayout.finishRefresh()
        if (!loadMore) {
            // New items are stamped with the current view mode so they match the single or double
            // column layout.
            for (item in data.list) {
                item.itemType = mRcyLayoutManager
            }
            mGoodList.clear()
            mGoodList = data.list.toMutableList()
            mGoodsAdapter.setNewData(mGoodList)
            rcv_goods.scrollToPosition(0)
        } else {
            refreshLayout.finishLoadMore()
            for (item in data.list) {
                item.itemType = mRcyLayoutManager
            }
            mGoodList.addAll(data.list)
            mGoodsAdapter.notifyDataSetChanged()
        }
    }

    override fun getGoodsFailed(loadMore: Boolean) {
        refreshLayout.finishRefresh()
        if (loadMore) {
            // Undoes the increment from loadMoreData so a retry asks for the same page. For
            // example, if page 3 fails, page returns to 2 and the next load asks for 3 again.
            page = page - 1
            loadMoreFailed()
        }
    }

    override fun loadMoreData() {
        page = page + 1
        mPresenter?.getGoodsData(page, mCategoryId, mOrigin, limit, mKeyword, mMinPrice, mMaxPrice, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun onChoose(filter: Int) {
        // A new sort choice restarts at page 1 and keeps the current category and price bounds.
        mKeyword = filter
        refreshData()
    }

    override fun onFilter(minPrice: String?, maxPrice: String?) {
        mMinPrice = minPrice
        mMaxPrice = maxPrice
        refreshData()
    }

    override fun onChangeView() {
        // Flips between 1 and 2 and restamps the loaded items so the adapter draws them in the new
        // type.
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1
        mGoodList.forEach {
            it.itemType = mRcyLayoutManager
        }
        setGoodsLayoutManager()
        mGoodsAdapter.notifyDataSetChanged()
    }

    private fun setGoodsLayoutManager() {
        if (mGirdLayoutManager == null) {
            mGirdLayoutManager = GridLayoutManager(this, 2)
        }
        if (mLlLayoutManager == null) {
            mLlLayoutManager = LinearLayoutManager(this)
        }
        // Reads the first fully visible position from the outgoing manager, then scrolls the
        // incoming one there to keep the place. For example, a grid starting at item 8 becomes a
        // list starting at item 8. A result of -1 skips the scroll.
        if (mRcyLayoutManager == 1) {
            val firstPosition =
                mGirdLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mLlLayoutManager
            if (firstPosition >= 0) {
                mLlLayoutManager?.scrollToPositionWithOffset(firstPosition, 0)
            }
        } else {
            val firstPosition =
                mLlLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mGirdLayoutManager
            if (firstPosition >= 0) {
                mGirdLayoutManager?.scrollToPositionWithOffset(firstPosition, 0)
            }
        }
    }

    companion object {
        /**
         * Puts the origin under GOODS_ORIGIN_ID, the key that initView reads.
         */
        fun startAction(activity: Activity, origin: Int) {
            activity.apply {
                val intent = Intent(activity, GoodsPrefectureActivity::class.java)
                intent.putExtra("GOODS_ORIGIN_ID", origin)
                startActivity(intent)
            }
        }
    }

}

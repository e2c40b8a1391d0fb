/*
 * Shows a promotional event page: a header image, a timed group of featured goods in a horizontal
 * strip, category tabs, a filter bar and a paged goods list that can switch between grid and list
 * layouts. initData reads the event id from the intent and starts three presenter requests; their
 * View callbacks fill in the header, the group strip and the tabs. Building the tabs leads to the
 * first goods load. Tabs, filters and price ranges all restart paging at page 1 through
 * refreshItemData, while load-more advances the page and rolls it back on failure. The scroll
 * listener fades the toolbar only when the event supplied a header image.
 */
package com.alvolor.mall.ui.goods

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.alvolor.mall.R
import com.alvolor.mall.adapter.GoodsExclusiveEventGroupAdapter
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.goods.GoodsExclusiveEventGroupEntity
import com.alvolor.mall.bean.goods.GoodsExclusiveEventResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ext.startActivityToLogin
import com.alvolor.mall.ext.startActivityWithParams
import com.alvolor.mall.ui.goods.mvp.contact.GoodsExclusiveEventContract
import com.alvolor.mall.ui.goods.mvp.presenter.GoodsExclusiveEventPresenter
import com.alvolor.mall.widget.custom.CustomSearchGoodsFilterLayout
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.Tools
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.alvolor.mall.util.ParamsUtils

import kotlinx.android.synthetic.main.goods_activity_exclusive_event.*

class GoodsExclusiveEventActivity : BaseLoadMoreActivity<GoodsExclusiveEventContract.View, GoodsExclusiveEventContract.Presenter>(), GoodsExclusiveEventContract.View, CustomSearchGoodsFilterLayout.IFilterChoose, View.OnClickListener {

    // Event id from the "GOODS_ACTIVITY_ID" extra, sent with every presenter request.
    private var mId: String? = null
    // Set by getExclusiveEventSuccess; while false the scroll listener returns at once and the
    // toolbar keeps its white style.
    private var hasBg: Boolean = false
    // Keeps the switch to the dark toolbar style to once per scroll away from the top; it is
    // cleared when scrollY returns to 0.
    private var isBlack = false
    // Scroll distance over which the status bar and toolbar fade in: alpha = scrollY /
    // maxScrollHeight. At 3x density this is 90px, so scrollY 45 gives alpha 0.5.
    private val maxScrollHeight = ConvertUtils.dp2px(30f).toFloat()

    // Null means the first "handpick" tab; otherwise it holds the catId of the chosen category.
    private var mChooseCategoriesId: String? = null
    private var mCategoriesList: HomeGoodsCategoriesResponse? = null

    // Filter value last passed to onChoose, sent as the type of each goods request.
    private var mType: Int = 0
    private var mMinPrice: String? = null
    private var mMaxPrice: String? = null

    // Layout mode: 1 is the linear list and 2 is the two-column grid. The value is also written
    // into every item's itemType so the adapter and layout manager agree.
    private var mRcyLayoutManager = 2
    private var mLlLayoutManager: LinearLayoutManager? = null
    private var mGirdLayoutManager: GridLayoutManager? = null

    private val mGoodsAdapter: HomeGoodsAdapter by lazy { HomeGoodsAdapter() }
    private val mGroupGoodsAdapter: GoodsExclusiveEventGroupAdapter by lazy { GoodsExclusiveEventGroupAdapter() }

    // Status bar height plus 49dp. It is used as the sticky offset and as the spacer height when
    // there is no header image.
    val mToolbarHeight = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(49f)

    override fun initView() {
        super.initView()
        // Page size for every goods request.
        limit = 30
        CommonUtil.setOnclickListener(this, iv_back)

        //沉浸式状态栏
        ImmersionBarUtil.initStatusBar(this, false)
        //动态设置view的高度
        ParamsUtils.setCommonStatusParams(view_status_bar)
        ParamsUtils.setGoodsExclusiveEventBgParams(iv_bg)

        rl_main.visibility = View.VISIBLE
        custom_filter.showFilterPrice(false)
        // Sticky children stop below the toolbar instead of sliding under it.
        scrollerLayout.stickyOffset = mToolbarHeight

        // On the first call the mode is 2 and the unused linear manager has no items, so its
        // position is -1 and no scroll is applied.
        setGoodsLayoutManager()
        (rcv_goods?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter
        val llm = LinearLayoutManager(this@GoodsExclusiveEventActivity)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        rcv_prefecture.layoutManager = llm
        rcv_prefecture.adapter = mGroupGoodsAdapter

        // Logged-in users open goods details directly; others go through the login route with the
        // same target class and GOODS_ID, so the destination is kept.
        mGroupGoodsAdapter.setOnItemClickListener { _, _, position ->
            if (Tools.isLogin()) {
                startActivityWithParams(
                    GoodsDetailsActivity::class.java,
                    "GOODS_ID" to mGroupGoodsAdapter.data[position].id
                )
            } else {
                startActivityToLogin(
                    activity = this@GoodsExclusiveEventActivity,
                    activityClz = GoodsDetailsActivity::class.java,
                    params = arrayOf("GOODS_ID" to mGroupGoodsAdapter.data[position].id)
                )
            }
        }

        custom_filter.iFilterChoose = this

        refreshLayout.setOnLoadMoreListener { loadMore() }

        mGoodsAdapter.setOnItemClickListener { _, _, position ->
            if (Tools.isLogin()) {
                startActivityWithParams(GoodsDetailsActivity::class.java, "GOODS_ID" to mGoodsAdapter.data[position].id)
            } else {
                startActivityToLogin(
                    activity = this@GoodsExclusiveEventActivity,
                    activityClz = GoodsDetailsActivity::class.java,
                    params = arrayOf("GOODS_ID" to mGoodsAdapter.data[position].id)
                )
            }
        }
        // Only the header movement matters here; the title is hidden while the refresh header is
        // pulled down.
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {

            // Left empty on purpose, without calling super, which is why the lint warning is
            // suppressed.
            @SuppressLint("MissingSuperCall")
            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                if (offset > 0) {
                    tv_title.visibility = View.GONE
                } else {
                    tv_title.visibility = View.VISIBLE
                }
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
            }
        })

        tab_exclusive_event.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Tab 0 is the handpick tab added first in getGoodsCategoriesSuccess, so tab n maps to
            // category index n-1. For example, tab 2 selects mCategoriesList[1].
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0
                if (position == 0) {
                    mChooseCategoriesId = null
                } else {
                    mCategoriesList?.let { mChooseCategoriesId = it[position - 1].catId }
                }
                // Any tab change discards the current pages and reloads from page 1.
                refreshItemData()
            }

        })

        scrollerLayout.setOnVerticalScrollChangeListener(object :
            ConsecutiveScrollerLayout.OnScrollChangeListener {
            override fun onScrollChange(view: View?, scrollY: Int, oldScrollY: Int, delta: Int) {
                if (!hasBg) {
                    return
                }
                val alpha = scrollY / maxScrollHeight
                view_status_bar.alpha = alpha

                // Above the top, the toolbar turns white with dark icons once. Back at scrollY 0
                // it becomes transparent again with white icons over the image.
                if (scrollY > 0) {
                    cl_toolbar.alpha = alpha
                    if (!isBlack) {
                        cl_toolbar.setBackgroundColor(ColorUtils.getColor(android.R.color.white))
                        ImmersionBarUtil.initStatusBar(this@GoodsExclusiveEventActivity, true)
                        iv_back.setImageResource(R.drawable.ic_back_black)
                        tv_title.setTextColor(ColorUtils.getColor(R.color.black_333333))
                        isBlack = true
                    }
                } else {
                    cl_toolbar.alpha = 1f
                    cl_toolbar.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                    ImmersionBarUtil.initStatusBar(this@GoodsExclusiveEventActivity, false)
                    iv_back.setImageResource(R.drawable.ic_back_white)
                    tv_title.setTextColor(ColorUtils.getColor(R.color.white))
                    isBlack = false
                }
            }
        })
    }

    // Resets paging and requests with loadMore=false, so getGoodsSuccess replaces the list instead
    // of appending to it.
    private fun refreshItemData() {
        page = 1
        mPresenter?.getGoodsData(page, limit, mId, mType, mChooseCategoriesId, mMinPrice, mMaxPrice, false)
    }

    // The argument 1 to getGoodsCategories is passed through unchanged.
    override fun initData() {
        intent?.let {
            mId = it.getStringExtra("GOODS_ACTIVITY_ID")
        }
        mPresenter?.getGoodsCategories(1)
        mPresenter?.getExclusiveEvent(mId)
        mPresenter?.getExclusiveEventGroup(mId)
    }

    // Releases the countdown's subscription so it does not outlive the activity.
    override fun onDestroy() {
        super.onDestroy()
        custom_count_down.removeDisposable()
    }

    // The page is raised before the request; getGoodsFailed lowers it again if the request fails.
    override fun loadMoreData() {
        page++
        mPresenter?.getGoodsData(page, limit, mId, mType, mChooseCategoriesId, mMinPrice, mMaxPrice, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun createPresenter(): GoodsExclusiveEventContract.Presenter {
        return GoodsExclusiveEventPresenter()
    }

    override fun getGoodsCategoriesFailed() {
    }

    override fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?) {
        tab_exclusive_event.addTab(tab_exclusive_event.newTab().setText(getString(R.string.home_handpick)))
        data?.let {
            mCategoriesList = it
            for (c in it) {
                tab_exclusive_event.addTab(tab_exclusive_event.newTab().setText(c.name))
            }
        }
        refreshItemData()
    }

    // totalPage is stored for the base class's paging. Each new item is stamped with the current
    // layout mode before it reaches the adapter.
    override fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean) {
        totalPage = data.totalPage
        refreshLayout.finishRefresh()
        if (!loadMore) {
            for (g in data.list) {
                g.itemType = mRcyLayoutManager
            }
            mGoodsAdapter.setNewData(data.list?.toMutableList())
            rcv_goods.scrollToPosition(0)
        } else {
            for (g in data.list) {
                g.itemType = mRcyLayoutManager
            }
            mGoodsAdapter.addData(data.list)
            loadMoreComplete()
        }
    }

    // Only a failed load-more rolls back the page. A failed refresh leaves the list and page
    // unchanged.
    override fun getGoodsFailed(loadMore: Boolean) {
        if (loadMore) {
            page--
            loadMoreFailed()
        }
    }

    override fun getExclusiveEventFailed() {

    }

    // Without an image, the header is hidden and the toolbar stays white with dark icons. The
    // spacer takes the toolbar height so content starts below it. With an image, the toolbar
    // starts transparent and white-on-image.
    override fun getExclusiveEventSuccess(data: GoodsExclusiveEventResponse) {
        if (data.imgUrl.isNullOrEmpty()) {
            hasBg = false
            iv_bg.visibility = View.GONE
            setToolbar(false)
            space_toolbar.layoutParams.height = mToolbarHeight
            cl_toolbar.setBackgroundColor(ColorUtils.getColor(R.color.white))
            ImmersionBarUtil.initStatusBar(this@GoodsExclusiveEventActivity, true)
        } else {
            hasBg = true
            iv_bg.visibility = View.VISIBLE
            ImageUtils.load(this, data.imgUrl, iv_bg)
            setToolbar(true)
        }

        // The remaining time comes from the server's own clock. For example, endTimeLong 1000 and
        // sysNowTimeLong 400 start a countdown of 600. If the value is zero or negative, or any
        // field is missing, the group name and strip are not made visible here.
        if (!TextUtils.isEmpty(data.spuGroupName) && data.endTimeLong != null && data.sysNowTimeLong != null) {
            val seconds = data.endTimeLong - data.sysNowTimeLong
            if (seconds > 0L) {
                custom_count_down.startCountDown(seconds)
                SpanUtils.with(tv_group_name)
                    .append(data.spuGroupName!!)
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(19f), false, 3))
                    .create()
                rcv_prefecture.visibility = View.VISIBLE
            }
        }
        tv_title.text = data.name ?: ""
        tab_exclusive_event.visibility = View.VISIBLE
        custom_filter.visibility = View.VISIBLE
    }

    // Sets the back icon and title color together, for use over an image (white) or a plain
    // background (dark).
    private fun setToolbar(isWhite: Boolean) {
        iv_back.setImageResource(if (isWhite) R.drawable.ic_back_white else R.drawable.ic_back_black)
        tv_title.setTextColor(ColorUtils.getColor(if (isWhite) R.color.white else R.color.black_333333))
    }

    // Creates each manager once and reuses it. It installs the manager for the current mode and
    // scrolls it to the first fully visible item of the other one. For example, a grid showing
    // item 6 first becomes a list starting at item 6.
    private fun setGoodsLayoutManager() {
        if (mGirdLayoutManager == null) {
            mGirdLayoutManager = GridLayoutManager(this@GoodsExclusiveEventActivity, 2)
        }
        if (mLlLayoutManager == null) {
            mLlLayoutManager = LinearLayoutManager(this@GoodsExclusiveEventActivity)
        }

        if (mRcyLayoutManager == 1) {
            val firstPosition = mGirdLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mLlLayoutManager
            if (firstPosition >= 0) {
                mLlLayoutManager?.scrollToPositionWithOffset(firstPosition, 0)
            }
        } else {
            val firstPosition = mLlLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mGirdLayoutManager
            if (firstPosition >= 0) {
                mGirdLayoutManager?.scrollToPositionWithOffset(firstPosition, 0)
            }
        }
    }

    // The section is shown only for a non-empty group, but the adapter receives the data either
    // way.
    override fun getExclusiveEventGroupSuccess(data: GoodsExclusiveEventGroupEntity) {
        if (data.size > 0) {
            ll_group.visibility = View.VISIBLE
        }
        mGroupGoodsAdapter.setNewData(data)
    }

    override fun getExclusiveEventGroupFailed() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.goods_activity_exclusive_event
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    // A new filter choice reloads from page 1 with the chosen type.
    override fun onChoose(filter: Int) {
        mType = filter
        refreshItemData()
    }

    // Either price bound may be null; both are stored and sent with every later request.
    override fun onFilter(minPrice: String?, maxPrice: String?) {
        mMinPrice = minPrice
        mMaxPrice = maxPrice
        refreshItemData()
    }

    // Toggles between 1 and 2 and re-stamps the items already loaded, then swaps the manager.
    // notifyDataSetChanged rebinds them with the matching item views.
    override fun onChangeView() {
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1
        for (g in mGoodsAdapter.data) {
            g.itemType = mRcyLayoutManager
        }
        setGoodsLayoutManager()
        mGoodsAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                goBack()
            }
        }
    }

    // Launches the page with the event id that initData reads back from the same extra key.
    companion object {
        fun startAction(activity: Activity, id: String) {
            activity.startActivity(Intent(activity, GoodsExclusiveEventActivity::class.java).apply {
                putExtra("GOODS_ACTIVITY_ID", id)
            })
        }
    }
}

/*
 * Builds the home "handpick" tab: a top banner carousel, paged category grids, a horizontal row of
 * handpick tabs, event, new-member, spike and cashback sections, a bottom banner strip, and a
 * paged goods list. lazyLoad and refreshData send one request per section to the presenter, and
 * each section's Success or Failed callback shows, fills or hides only that section's views, so
 * replies can arrive in any order. The goods list is driven by shared fields: mOrigin (selected
 * tab), mKeyword (filter), page and mRcyLayoutManager (list or grid). refreshItemData restarts at
 * page 1, loadMoreData asks for the next page, and getGoodsSuccess either replaces or extends
 * mGoodList. Banner autoplay follows both the lifecycle and whether the banner is the first
 * visible child of scrollerLayout.
 */
package com.alvolor.mall.ui.main

import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.adapter.HomeHandpickAdapter
import com.alvolor.mall.adapter.HomeHandpickBottomBannerAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.common.BannerResponse
import com.alvolor.mall.bean.common.ImgEntity
import com.alvolor.mall.bean.home.Home11EventEntity
import com.alvolor.mall.bean.home.HomeEventGoodsEntity
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.bean.home.HomeKingKongResponseItem
import com.alvolor.mall.bean.home.HomeNewMemberEventEntity
import com.alvolor.mall.bean.home.HomeSpikeEntity
import com.alvolor.mall.bean.home.HomeSpikePeriodEntity
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.HomeHandpickContract
import com.alvolor.mall.ui.main.mvp.presenter.HomeHandpickPresenter
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.util.AliPageUtils
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.widget.CustomBannerAdapter
import com.alvolor.mall.widget.custom.CustomHome11EventLayout
import com.alvolor.mall.widget.custom.CustomHomeGoodsFilterLayout
import com.alvolor.mall.widget.custom.CustomHomeSpikeLayout
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.obberen.xiaomeng.eventbus.BaseEvent
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.android.synthetic.main.main_fragment_home_handpick.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 首页精选
 */
class HomeHandpickFragment : BaseLoadMoreFragment<HomeHandpickContract.View, HomeHandpickContract.Presenter>(), CustomHomeGoodsFilterLayout.IFilterChoose, HomeHandpickContract.View, View.OnClickListener, CustomHomeSpikeLayout.IHomeSpike,
        CustomHome11EventLayout.IHome11EventCallback {
    /**
     * 1列表展示
     * 2网格展示，默认为2列
     */
    private var mRcyLayoutManager = 2
    /**
     * 左右滑动layoutManger
     */
    private var mHandpickManager: LinearLayoutManager? = null
    //商品类型
    private var mOrigin: Int? = null
    //商品类型数据onchoose
    private var mOriginPosition: Int = 0

    override fun createPresenter(): HomeHandpickContract.Presenter {
        return HomeHandpickPresenter()
    }

    /**
     * Adapter for the horizontal tab row; it receives a copy of mHandpick's list, but the copy
     * holds the same item objects, so flag changes made through mHandpick show up after
     * notifyDataSetChanged.
     */
    private val mHandpickAdapter: HomeHandpickAdapter by lazy {
        HomeHandpickAdapter()
    }

    /**
     * 商品列表
     */
    private var mGirdLayoutManager: GridLayoutManager? = null
    /**
     * Both goods layout managers are kept for the fragment's life so that a switch can read the
     * outgoing manager's scroll position before the incoming one is attached.
     */
    private var mLlLayoutManager: LinearLayoutManager? = null
    private val mGoodsAdapter: HomeGoodsAdapter by lazy {
        HomeGoodsAdapter()
    }

    private val mBannerBottomAdapter: HomeHandpickBottomBannerAdapter by lazy {
        HomeHandpickBottomBannerAdapter()
    }

    /**
     * Handpick tabs; empty until getHandpickSuccess replaces it, so updateGoodsTypeDivider must
     * not run before then.
     */
    private var mHandpick: List<HomeHandpickResponseItem> = arrayListOf()
    /**
     * The same list object is handed to mGoodsAdapter, so appends for load-more only need a
     * notify, while a fresh first page swaps in a new list through setNewData.
     */
    private var mGoodList: MutableList<HomeGoodsResponseList> = mutableListOf()
    /**
     * Filter value set by custom_filter through onChoose(Int) and sent as keyWord on every goods
     * request.
     */
    private var mKeyword = 1

    /**
     * Attaches the goods adapter to the initially empty mGoodList; the first goods page is only
     * requested once the handpick tabs arrive.
     */
    override fun initView(view: View) {
        super.initView(view)
        // 设置banner特定尺寸
        ParamsUtils.setHomeCategoryBannerParams(banner_home_pick)
        CommonUtil.setOnclickListener(this, custom_new_member, custom_home_spike)
        setGoodsLayoutManager()
        // 确保 itemType 改变时正确处理动画
        (rcv_goods?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter
        mGoodsAdapter.setNewData(mGoodList)

        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        mGoodsAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val pairs = arrayOf<Pair<String, Any?>>("GOODS_ID" to mGoodsAdapter.getItem(position).id)
                if (Tools.isLogin()) {
                    val intent = Intent()
                    intent.setClass(it, GoodsDetailsActivity::class.java)
                    intent.addParams(*pairs)
                    it.startActivity(intent)
                } else {
                    // 未登录时先进入登录页，登录后再打开目标页
                    val intent = Intent()
                    intent.addParams(*pairs)
                    // The login screen gets the target's fully qualified class name, built from
                    // package and simple name, e.g.
                    // com.alvolor.mall.ui.goods.GoodsDetailsActivity, plus the same GOODS_ID extra
                    // the direct route would carry.
                    intent.putExtra("LOGIN_TARGET", "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}")
                    intent.setClass(it, LoginActivity::class.java)
                    LoginUtils.startActivity(it, intent)
                }
            }
        }

        //水平方向排序
        mHandpickManager = LinearLayoutManager(activity)
        // Created here but attached to rcv_handpick only in getHandpickSuccess, so
        // updateGoodsTypeDivider's scroll does nothing until the tabs exist.
        mHandpickManager?.orientation = LinearLayoutManager.HORIZONTAL

        //底部广告
        val bottomManager = LinearLayoutManager(activity)
        bottomManager.orientation = LinearLayoutManager.HORIZONTAL
        rcv_bottom_event.layoutManager = bottomManager
        rcv_bottom_event.adapter = mBannerBottomAdapter
        mBannerBottomAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mBannerBottomAdapter.data[position]
            // Each bottom banner item routes by its own skipType, skipId and skipUrl.
            PageRouterUtils.startAction(activity, item.skipType, item.skipId, item.skipUrl)
        }

        custom_filter.iFilterChoose = this
        // Pull-to-refresh reloads every section except the handpick tabs, so the selected tab and
        // mOrigin survive a refresh.
        refreshLayout.setOnRefreshListener { refreshData() }

        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            // 底部键入时 需要动态设置 stickyOffset 的偏移量
            override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
                // Keeps the sticky header in step with the footer as it is dragged, using the
                // footer's current offset in pixels.
                scrollerLayout.setStickyOffset(offset)
            }
        })
        // Autoplay runs only while the banner is the topmost visible child; scrolling it out of
        // first place pauses it.
        scrollerLayout.setOnVerticalScrollChangeListener { v, scrollY, oldScrollY, scrollState ->
            if (scrollerLayout.findFirstVisibleView() == banner_home_pick) {
                banner_home_pick.start()
            } else {
                banner_home_pick.stop()
            }
        }

        // Registers the collect icon for child clicks; no child-click handler is set in this
        // class.
        mGoodsAdapter.addChildClickViewIds(R.id.iv_goods_collect)
        custom_home_spike.iHomeSpike = this
        custom_11_event.iHome11EventCallback = this
    }

    override fun onStart() {
        super.onStart()
        // Same rule as the scroll listener: resume autoplay only if the banner is still at the
        // top.
        if (scrollerLayout.findFirstVisibleView() == banner_home_pick) {
            banner_home_pick.start()
        }
    }

    override fun onStop() {
        super.onStop()
        banner_home_pick.stop()
    }

    /**
     * 设置选择下划线
     */
    private fun updateGoodsTypeDivider(position: Int) {
        // Clears every tab, then marks the selected one. The selected tab and the tab before it
        // lose their divider, so no line touches the selected tab, and the last tab never has one.
        // Example with 4 tabs and position 2: tabs 1, 2 and 3 have no divider and tab 0 keeps its
        // divider. position must be within 0 until mHandpick.size. The row is then scrolled so
        // that the selected tab sits at the left edge.
        mHandpick.forEach {
            it.choose = false
            it.showDivider = true
        }
        //设置选择
        mHandpick[position].choose = true
        //设置下横线
        mHandpick[position].showDivider = false
        if (position != 0) {
            mHandpick[position - 1].showDivider = false
        }
        //最后一个没有下滑线
        mHandpick[mHandpick.size - 1].showDivider = false
        //移动到指定位置
        mHandpickManager?.scrollToPositionWithOffset(
                position,
                0
        )
    }

    override fun lazyLoad() {
        // Indexes 0 and 1 are routed by getBannerSuccess to the top carousel and to the bottom
        // strip.
        mPresenter?.getBanner(0)
        mPresenter?.getBanner(1)
        //首页分类配置
        mPresenter?.getKingKong(terminal = 0)
        //精选分类数据
        mPresenter?.getHandpick()
        //开通新人专享
        mPresenter?.getHomeNewMember()
        // The ids "3" and "2" fill the left and right halves of custom_home_event in
        // getHomeOtherEventGoodsSuccess.
        mPresenter?.getHomeOtherEventGoods("3")
        mPresenter?.getHomeOtherEventGoods("2")
        // 秒杀时段
        mPresenter?.getHomeSpikePeriod()
        // 11活动
        mPresenter?.get11Event()
    }


    override fun onChoose(filter: Int) {
        mKeyword = filter
        // refresh is true when the goods list is not the first visible view; getGoodsSuccess only
        // scrolls back to fl_handpick when refresh is false, i.e. when the user had already
        // scrolled into the list.
        refreshItemData(
                scrollerLayout.findFirstVisibleView() != rcv_goods
        )
    }

    /**
     * Builds both managers once, then moves the goods list to the manager chosen by
     * mRcyLayoutManager and scrolls it to the first fully visible item of the other one.
     * findFirstCompletelyVisibleItemPosition returns -1 when nothing is fully shown, for example
     * on the first call when the other manager was never attached, and the >= 0 checks then skip
     * the scroll.
     */
    private fun setGoodsLayoutManager() {
        if (mGirdLayoutManager == null) mGirdLayoutManager = GridLayoutManager(activity, 2)
        if (mLlLayoutManager == null) mLlLayoutManager = LinearLayoutManager(activity)
        if (mRcyLayoutManager == 1) {
            //grid to linear
            val girdIndex = mGirdLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mLlLayoutManager
            if (girdIndex >= 0) {
                mLlLayoutManager?.scrollToPositionWithOffset(
                        girdIndex,
                        0
                )
            }
        } else {
            //linear to grid
            val llIndex = mLlLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            rcv_goods.layoutManager = mGirdLayoutManager
            if (llIndex >= 0) {
                mGirdLayoutManager?.scrollToPositionWithOffset(
                        llIndex,
                        0
                )
            }
        }
    }

    override fun onChangeView() {
        // Flips between 1 (list) and 2 (grid). Each item's itemType is set to the same value so
        // the adapter inflates the matching cell; getGoodsSuccess tags new pages the same way.
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1
        mGoodList.forEach {
            it.itemType = mRcyLayoutManager
        }
        setGoodsLayoutManager()
        mGoodsAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // The synthetic view reference can be null once the view is gone, hence the check before
        // destroy.
        if (banner_home_pick != null) {
            banner_home_pick.destroy()
        }
        // 清理 HomeGoodsAdapter 的 Disposable 资源，防止内存泄漏
        mGoodsAdapter.clearDisposable()
        super.onDestroy()
    }

    /**
     * Lets callers outside this fragment pause or resume the top carousel.
     */
    fun updateBanner(start: Boolean) {
        if (!start) {
            banner_home_pick.stop()
        } else {
            banner_home_pick.start()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.main_fragment_home_handpick
    }

    override fun getBannerSuccess(data: BannerResponse, position: Int) {
        // position is the index passed to getBanner; an empty response hides the matching section.
        when (position) {
            0 -> {
                if (data.size > 0) {
                    banner_home_pick.visibility = View.VISIBLE
                    (banner_home_pick as com.youth.banner.Banner<ImgEntity, CustomBannerAdapter>).setAdapter(CustomBannerAdapter(data))
                    banner_home_pick.indicator = RectangleIndicator(context)
                    // The lambda's data is the clicked banner item, not the response; only
                    // ImgEntity items are routed.
                    banner_home_pick.setOnBannerListener { data, position ->
                        if (data is ImgEntity) {
                            PageRouterUtils.startAction(activity, data.skipType, data.skipId, data.skipUrl)
                        }
                    }
                    banner_home_pick.addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                        override fun onPageSelected(position: Int) {

                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }
                    })
                } else {
                    banner_home_pick.visibility = View.GONE
                }
            }
            1 -> {
                if (data.size > 0) {
                    rcv_bottom_event.visibility = View.VISIBLE
                    mBannerBottomAdapter.setNewData(data)
                } else {
                    rcv_bottom_event.visibility = View.GONE
                }
            }
        }
    }

    override fun getBannerFailed() {

    }

    override fun getKingKongSuccess(data: MutableList<MutableList<HomeKingKongResponseItem>>) {
        // Each inner list becomes one pager page of category entries. offscreenPageLimit equals
        // the page count, so every page fragment stays alive. Each call, including from
        // refreshData, builds a new adapter and fragments.
        if (data.size > 0) {
            vp_home_categories.visibility = View.VISIBLE
            val fragments = mutableListOf<Fragment>()
            data.forEach {
                val fragment = HomeHandpickKingKongFragment.getInstance(it)
                fragments.add(fragment)
            }
            val adapter = FragmentListAdapter(fragments, null, childFragmentManager)
            vp_home_categories.adapter = adapter
            vp_home_categories.offscreenPageLimit = fragments.size
            fl_indicator_view.visibility = View.VISIBLE
            indicator_view
                    .setSliderColor(ColorUtils.getColor(R.color.grey_e6e6e6), ColorUtils.getColor(R.color.red_ff0060)) //设置滑块颜色
                    .setSliderWidth(ConvertUtils.dp2px(22f)).setSliderHeight(ConvertUtils.dp2px(3f)) //设置滑块宽高
                    .setSlideMode(2) //设置滑动模式
                    .setIndicatorStyle(4)
                    .setupWithViewPager(vp_home_categories)
        } else {
            fl_indicator_view.visibility = View.GONE
            vp_home_categories.visibility = View.GONE
        }
    }

    override fun getKingKongFailed() {
        vp_home_categories.visibility = View.GONE
    }

    override fun getHandpickSuccess(data: MutableList<HomeHandpickResponseItem>) {
        // On a non-empty reply the first tab is selected, its origin becomes mOrigin, and the
        // first goods page is loaded with refresh true, so the scroller does not jump. An empty
        // reply leaves the tab row and the filter hidden.
        mHandpick = data
        if (mHandpick.isNotEmpty()) {
            //默认第一个选中
            mHandpick[0].choose = true
            mHandpick[0].showDivider = false
            mOrigin = mHandpick[0].origin
            refreshItemData(true)
            mOriginPosition = 0

            rcv_handpick.layoutManager = mHandpickManager
            rcv_handpick.adapter = mHandpickAdapter
            mHandpickAdapter.setNewData(mHandpick.toMutableList())
            mHandpickAdapter.setOnItemClickListener { adapter, view, position ->
                mOriginPosition = position
                //移动到指定位置
                updateGoodsTypeDivider(position)
                // The flags are changed on the shared item objects before this notify redraws
                // them. mOrigin is updated before refreshItemData because the request reads it.
                mHandpickAdapter.notifyDataSetChanged()
                mOrigin = mHandpick[position].origin
                refreshItemData(
                        scrollerLayout.findFirstVisibleView() != rcv_goods,
                        true
                )
            }
            rcv_handpick.visibility = View.VISIBLE
            custom_filter.visibility = View.VISIBLE
        }
    }

    override fun getHandpickFailed() {

    }


    override fun getGoodsSuccess(data: HomeGoodsResponse, refresh: Boolean, loadMore: Boolean) {
        // totalPage is stored for the load-more base class. The bounds check keeps the tab's goods
        // count update from failing when mOriginPosition exceeds the tab list.
        totalPage = data.totalPage
        //更新商品推荐数量
        if (mOriginPosition < mHandpickAdapter.data.size) {
            mHandpickAdapter.data[mOriginPosition].commodityQuantity = data.totalCount
            mHandpickAdapter.notifyDataSetChanged()
        }
        refreshLayout.finishRefresh()
        if (!loadMore) {
            // A first page replaces the list: clear empties the list the adapter currently holds,
            // and setNewData then installs the new list. Example: 20 items on screen and a new
            // first page of 8 items leaves 8 items.
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodList.clear()
            mGoodList = data.list.toMutableList()
            mGoodsAdapter.setNewData(mGoodList)
            // Scrolls back to the tab row only when the request came from inside the goods list;
            // see onChoose.
            if (!refresh) scrollerLayout.smoothScrollToChild(fl_handpick)
            rcv_goods.scrollToPosition(0)
        } else {
            refreshLayout.finishLoadMore()
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            // Load-more appends. Example: pages of 20 items give 40 items after page 2, tagged
            // with the current list or grid type.
            mGoodList.addAll(data.list)
            mGoodsAdapter.notifyDataSetChanged()
        }
    }

    override fun getGoodsFailed(loadMore: Boolean) {
        refreshLayout.finishRefresh()
        if (loadMore) {
            // Undoes the increment from loadMoreData, so the next load-more asks for the same page
            // again. Example: page 3 fails, page goes back to 2, and the retry asks for 3.
            page--
            loadMoreFailed()
        }
    }

    override fun getHomeNewMemberEntitySuccess(data: HomeNewMemberEventEntity) {
        //若新人专享没实例，隐藏
        if (data.size > 0) {
            // An empty new-member reply hides the section and its spacer, as the failure callback
            // also does.
            custom_new_member.visibility = View.VISIBLE
            space_new_member.visibility = View.VISIBLE
            custom_new_member.setData(data)
        } else {
            custom_new_member.visibility = View.GONE
            space_new_member.visibility = View.GONE
        }
    }

    override fun getHomeNewMemberEntityFailed() {
        custom_new_member.visibility = View.GONE
        space_new_member.visibility = View.GONE
    }

    override fun getHomeOtherEventGoodsFailed(activityId: String) {
        // Either event id failing hides the whole block, but a later success for the other id
        // shows it again, so the result depends on arrival order.
        custom_home_event.visibility = View.GONE
        space_home_event.visibility = View.GONE
    }

    override fun getHomeSpikePeriodSuccess(data: HomeSpikePeriodEntity) {
        // Spike goods are requested later through onFilter with a spikeId; those replies decide
        // whether the spike section is visible.
        custom_home_spike.setData(data)
    }

    override fun getHomeSpikePeriodFailed() {
        updateSpikeView(false)
    }

    override fun getHomeSpikeSuccess(data: HomeSpikeEntity) {
        // A null or empty goods list leaves the spike section's visibility as it was.
        if (data.list != null && data.list.size > 0) {
            updateSpikeView(true)
            custom_home_spike.setGoodsData(data.list.toMutableList())
        }
    }

    override fun getHomeSpikeFailed() {
        updateSpikeView(false)
    }

    override fun get11EventSuccess(data: Home11EventEntity) {
        if (data.showStatus) {
            // 大额返现信息
            custom_11_event.setData(data.topActivitiesList)
            // 今日返现排行
            val cashRankingList = com.alvolor.mall.util.Tools.splitList(data.topReturnCashMsgList, 4)
            // The ranking data comes from splitList with 4. All three cashback views are shown
            // only when showStatus is true and that result is non-empty; the top list is set even
            // when the views end up hidden.
            if (null != cashRankingList && cashRankingList.isNotEmpty()) {
                custom_11_event.visibility = View.VISIBLE
                space_11_event.visibility = View.VISIBLE
                custom_home_11_event.visibility = View.VISIBLE
                custom_home_11_event.setData(cashRankingList)
            } else {
                custom_11_event.visibility = View.GONE
                space_11_event.visibility = View.GONE
                custom_home_11_event.visibility = View.GONE
            }
        } else {
            custom_11_event.visibility = View.GONE
            space_11_event.visibility = View.GONE
            custom_home_11_event.visibility = View.GONE
        }
    }

    override fun get11EventFailed() {
        custom_11_event.visibility = View.GONE
    }

    override fun getHomeOtherEventGoodsSuccess(activityId: String, data: HomeEventGoodsEntity) {
        // Any id other than "3" or "2" sets no data but still makes the block visible.
        when (activityId) {
            "3" -> {
                custom_home_event.setLeftData(data)
            }
            "2" -> {
                custom_home_event.setRightData(data)
            }
        }
        custom_home_event.visibility = View.VISIBLE
        space_home_event.visibility = View.VISIBLE
    }


    override fun loadMoreData() {
        // page is raised before the request; getGoodsFailed lowers it again if the request fails.
        page++
        mPresenter?.getGoodsData(page, categoryId = null, origin = mOrigin, limit = limit, keyWord = mKeyword, refresh = false, loadMore = true, loading = false)
    }


    /**
     * 刷新数据
     */
    private fun refreshItemData(refresh: Boolean, loading: Boolean = false) {
        // Starts the list over at page 1 and clears the no-more-data flag, so load-more works
        // again after the last page of a previous filter or tab. The request uses the current
        // mOrigin and mKeyword.
        page = 1
        refreshLayout.setNoMoreData(false)
        mPresenter?.getGoodsData(page, categoryId = null, origin = mOrigin, limit = limit, keyWord = mKeyword, refresh = refresh, loadMore = false, loading = loading)
    }

    fun refreshData() {
        mPresenter?.getBanner(0)
        mPresenter?.getKingKong(terminal = 0)
        mPresenter?.getHomeNewMember()
        mPresenter?.getHomeOtherEventGoods("3")
        mPresenter?.getHomeOtherEventGoods("2")
        mPresenter?.getHomeSpikePeriod()
        mPresenter?.getBanner(1)
        mPresenter?.get11Event()
        // refresh true means a successful reload does not scroll to the tab row.
        refreshItemData(true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.custom_new_member -> {
                PageRouterUtils.startAction(activity, "800705")
            }
            R.id.custom_home_spike -> {
                PageRouterUtils.startAction(activity, "800703", null)
            }
            // 领取红包
            R.id.tvReceiveRedPacket -> {
                activity?.let {
                    // The list is empty, so the login route carries only LOGIN_TARGET.
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(it, RedPacketListActivity::class.java)
                        intent.addParams(*pairs)
                        it.startActivity(intent)
                    } else {
                        // 未登录时先进入登录页，登录后再打开目标页
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra("LOGIN_TARGET", "${RedPacketListActivity::class.java.`package`?.name}.${RedPacketListActivity::class.java.simpleName}")
                        intent.setClass(it, LoginActivity::class.java)
                        LoginUtils.startActivity(it, intent)
                    }
                }
            }
        }
    }

    override fun onFilter(spikeId: String) {
        mPresenter?.getHomeSpike(spikeId)
    }

    override fun updateSpikeView(show: Boolean) {
        custom_home_spike.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Sticky delivery hands over the last posted event even if it was posted before registration;
     * only key 2 reloads the spike periods.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshSpikeData(event: BaseEvent<String>) {
        if (event.key == 2) {
            mPresenter?.getHomeSpikePeriod()
        }
    }

    override fun useEventBus(): Boolean {
        // Opts in to EventBus registration, which refreshSpikeData needs.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads spike periods on every resume; onPause releases the spike layout's disposable.
        mPresenter?.getHomeSpikePeriod()
    }

    override fun onPause() {
        super.onPause()
        custom_home_spike.removeDisposable()
    }

    /**
     * 打开支付宝 H5 页面
     */
    override fun onChoose(url: String) {
        // Callback from the cashback section with a page URL; requireActivity throws if the
        // fragment is not attached.
        AliPageUtils.openAliPageForH5(requireActivity(), url)
    }
}

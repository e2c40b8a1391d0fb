/*
 * Shows one home category page: a grid of child categories, a horizontal strip of tagged goods, a
 * row of handpick tabs, a filter bar and a paged goods list, all filled through presenter
 * callbacks. lazyLoad asks for categories, tag goods and handpick tabs. The goods request only
 * starts once handpick tabs arrive, because each request carries the selected tab's origin. Tab
 * clicks, filter choices, pull-to-refresh and load-more all call getGoodsData with the shared
 * page, mOrigin and mKeyword. getGoodsSuccess then replaces or appends mGoodList and writes the
 * total count onto the selected tab.
 */
package com.alvolor.mall.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeCategoryChildAdapter
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.adapter.HomeHandpickAdapter
import com.alvolor.mall.adapter.HomeTagGoodsAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.bean.home.HomeGoodsTagEntity
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.goods.GoodsCategoriesDetailsActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.HomeCategoryContract
import com.alvolor.mall.ui.main.mvp.presenter.HomCategoryPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.custom.CustomHomeGoodsFilterLayout
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlinx.android.synthetic.main.main_fragment_home_category.*

/**
 *  @desc Home商品分类
 */
class HomeCategoryFragment : BaseLoadMoreFragment<HomeCategoryContract.View, HomeCategoryContract.Presenter>(),
    CustomHomeGoodsFilterLayout.IFilterChoose, HomeCategoryContract.View, View.OnClickListener {

    // Set from the "HOME_EXTRA_ID" argument in onCreateView; stays null when getInstance got null,
    // and is then sent as null to every presenter request.
    private var mCategoryId: String? = null
    // Origin of the selected handpick tab, sent with every goods request; null until
    // getHandpickSuccess receives a non-empty list.
    private var mOrigin: Int? = null
    // With the 5-column child grid, this cap shows at most two rows.
    private val mMaxCategoryCount = 10
    private var isShowMore: Boolean = false
    // 1 means a single-column list and 2 a two-column grid. The same value is stamped onto each
    // goods item's itemType so the adapter row layout matches the layout manager.
    private var mRcyLayoutManager: Int = 2
    // Index of the selected handpick tab; getGoodsSuccess writes the returned totalCount into this
    // tab.
    private var mOriginPosition: Int = 0

    // The grid and linear managers are created once and kept, so switching views can read the old
    // manager's position before swapping.
    private lateinit var mGirdLayoutManager: GridLayoutManager
    private lateinit var mHandpickManager: LinearLayoutManager
    private lateinit var mLlLayoutManager: LinearLayoutManager
    private val mGoodsAdapter: HomeGoodsAdapter by lazy { HomeGoodsAdapter() }
    private val mCategoryChildAdapter: HomeCategoryChildAdapter by lazy { HomeCategoryChildAdapter() }
    private val mHandpickAdapter: HomeHandpickAdapter by lazy { HomeHandpickAdapter() }
    private val mTagAdapter: HomeTagGoodsAdapter by lazy { HomeTagGoodsAdapter() }

    private var mCategoryList: MutableList<HomeGoodsCategoryChildResponseItem> = arrayListOf()
    private var mHandpick: MutableList<HomeHandpickResponseItem> = arrayListOf()
    private var mGoodList: MutableList<HomeGoodsResponseList> = arrayListOf()
    // Filter value from custom_filter's onChoose; it is kept when the handpick tab changes.
    private var mKeyword: Int = 1

    override fun initView(view: View) {
        super.initView(view)
        CommonUtil.setOnclickListener(this, tv_show_more)

        // Attaches the grid at start, since mRcyLayoutManager begins at 2.
        setGoodsLayoutManager()

        (rcv_goods.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter

        rcv_category_child.layoutManager = GridLayoutManager(activity, 5)
        rcv_category_child.adapter = mCategoryChildAdapter
        // Load-more appends to mGoodList and only calls notifyDataSetChanged, so it relies on the
        // adapter holding the list last passed to setNewData.
        mGoodsAdapter.setNewData(mGoodList)

        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rcv_tag_goods.layoutManager = manager
        rcv_tag_goods.adapter = mTagAdapter

        refreshLayout.setOnLoadMoreListener { loadMore() }
        mTagAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                // Without a login, GOODS_ID travels to LoginActivity together with LOGIN_TARGET,
                // the details activity's full class name, e.g.
                // "com.alvolor.mall.ui.goods.GoodsDetailsActivity".
                val goodsId = mTagAdapter.getItem(position).id
                if (Tools.isLogin()) {
                    val intent = Intent()
                    intent.setClass(it, GoodsDetailsActivity::class.java)
                    intent.addParams("GOODS_ID" to goodsId)
                    it.startActivity(intent)
                } else {
                    // 未登录时先进入登录页，登录后再跳转商品详情
                    val intent = Intent()
                    intent.addParams("GOODS_ID" to goodsId)
                    intent.putExtra(
                        "LOGIN_TARGET",
                        "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                    )
                    intent.setClass(it, LoginActivity::class.java)
                    LoginUtils.startActivity(it, intent)
                }
            }
        }
        // Same login-gated navigation as the tag strip, keyed by the goods item's id.
        mGoodsAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                val goodsId = mGoodsAdapter.getItem(position).id
                if (Tools.isLogin()) {
                    val intent = Intent()
                    intent.setClass(it, GoodsDetailsActivity::class.java)
                    intent.addParams("GOODS_ID" to goodsId)
                    it.startActivity(intent)
                } else {
                    // 未登录时先进入登录页，登录后再跳转商品详情
                    val intent = Intent()
                    intent.addParams("GOODS_ID" to goodsId)
                    intent.putExtra(
                        "LOGIN_TARGET",
                        "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                    )
                    intent.setClass(it, LoginActivity::class.java)
                    LoginUtils.startActivity(it, intent)
                }
            }
        }

        // Created here but attached to rcv_handpick only in getHandpickSuccess; it must exist
        // before that callback or updateGoodsTypeDivider runs.
        mHandpickManager = LinearLayoutManager(activity)
        mHandpickManager.orientation = LinearLayoutManager.HORIZONTAL

        // The filter bar calls back onChoose for a new keyword and onChangeView for the list/grid
        // toggle.
        custom_filter.iFilterChoose = this

        // Pull-to-refresh reloads child categories and goods page 1 only; tag goods and handpick
        // tabs are not requested again.
        refreshLayout.setOnRefreshListener {
            refreshData()
        }

        // Opens the detail page for the tapped child category with its catId and name.
        mCategoryChildAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                GoodsCategoriesDetailsActivity.startAction(
                    it,
                    mCategoryChildAdapter.data[position].catId,
                    mCategoryChildAdapter.data[position].name
                )
            }
        }
        refreshLayout.setOnLoadMoreListener { loadMore() }


        // Footer 拖动时同步吸顶偏移
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                scrollerLayout.setStickyOffset(offset)
            }
        })

        scrollerLayout.setOnVerticalScrollChangeListener { _, _, _, _ ->
        }

        //Home 标签商品标题
        SpanUtils.with(tv_tag_title).append(getString(R.string.home_tag_hint1)).setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(18f), false, 3))
            .append(getString(R.string.home_tag_hint2)).setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff006e))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(18f), false, 3))
            .appendSpace(5)
            .append(getString(R.string.home_tag_hint3)).create()
    }

    // Reads the id stored by getInstance before the view is built.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mCategoryId = arguments?.getString("HOME_EXTRA_ID")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 更新商品分类选择
     */
    private fun updateGoodsTypeDivider(position: Int) {
        // Only the chosen tab keeps choose=true. The chosen tab, the tab before it and the last
        // tab hide their divider. Example with 4 tabs and position 2: dividers end as true, false,
        // false, false. With position 0: false, true, true, false. Expects a non-empty list and a
        // valid position, which holds because it runs only from a tab click.
        mHandpick.forEach { it.choose = false;it.showDivider = true }
        mHandpick[position].choose = true
        mHandpick[position].showDivider = false
        if (position != 0) {
            mHandpick[position - 1].showDivider = false
        }
        mHandpick[mHandpick.size - 1].showDivider = false
        // Brings the chosen tab to the left edge of the strip.
        mHandpickManager.scrollToPositionWithOffset(position, 0)
    }

    companion object {
        /**
         * The key is left out when categoryId is null, so onCreateView reads null back.
         */
        fun getInstance(categoryId: String?): HomeCategoryFragment {
            val bundle = Bundle()
            if (categoryId != null)
                bundle.putString("HOME_EXTRA_ID", categoryId)
            val fragment = HomeCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /*** 设置商品是2列还是列表样式 */
    private fun setGoodsLayoutManager() {
        if (!this::mGirdLayoutManager.isInitialized)
            mGirdLayoutManager = GridLayoutManager(activity, 2)
        if (!this::mLlLayoutManager.isInitialized)
            mLlLayoutManager = LinearLayoutManager(activity)
        if (mRcyLayoutManager == 1) {
            val pos = mGirdLayoutManager.findFirstCompletelyVisibleItemPosition()
            rcv_goods.layoutManager = mLlLayoutManager
            if (pos >= 0) {
                mLlLayoutManager.scrollToPositionWithOffset(pos, 0)
            }
        } else {
            val pos = mLlLayoutManager.findFirstCompletelyVisibleItemPosition()
            rcv_goods.layoutManager = mGirdLayoutManager
            if (pos >= 0) {
                mGirdLayoutManager.scrollToPositionWithOffset(pos, 0)
            }
        }
    }

    override fun createPresenter(): HomeCategoryContract.Presenter = HomCategoryPresenter()

    // No goods request here; getHandpickSuccess starts it once the tab's origin is known.
    override fun lazyLoad() {
        mPresenter?.getCategory(mCategoryId)
        mPresenter?.getTagGoods(mCategoryId)
        mPresenter?.getHandpick(mCategoryId)
    }

    // Example: 13 children show the first 10 plus the show-more button, 10 show all with the
    // button hidden, and 0 hide the whole section.
    override fun getCategoryChildSuccess(data: MutableList<HomeGoodsCategoryChildResponseItem>) {
        mCategoryList = data
        if (data.size > 0) ll_category.visibility = View.VISIBLE
        else ll_category.visibility = View.GONE

        if (mCategoryList.size > mMaxCategoryCount) {
            mCategoryChildAdapter.setNewData(mCategoryList.subList(0, mMaxCategoryCount))
            updateArrow(true)
        } else {
            updateArrow(false)
            mCategoryChildAdapter.setNewData(mCategoryList)
        }
    }

    override fun getCategoryChildFailed() {
        ll_category.visibility = View.GONE
    }

    // An empty list leaves the tabs and filter unset and sends no goods request. Otherwise tab 0
    // is selected, its origin is stored, and page 1 loads with refresh=true, which keeps
    // getGoodsSuccess from scrolling.
    override fun getHandpickSuccess(data: MutableList<HomeHandpickResponseItem>) {
        mHandpick = data
        if (mHandpick.size > 0) {
            mHandpick[0].apply {
                choose = true
                showDivider = false
                mOrigin = mHandpick[0].origin
            }
            refreshItemData(true)
            mOriginPosition = 0
            rcv_handpick.layoutManager = mHandpickManager
            rcv_handpick.adapter = mHandpickAdapter
            mHandpickAdapter.setNewData(mHandpick)
            mHandpickAdapter.setOnItemClickListener { _, _, position ->
                mOriginPosition = position
                updateGoodsTypeDivider(position)
                mHandpickAdapter.notifyDataSetChanged()
                // mOrigin must change before refreshItemData, because the request reads it.
                // refresh is true only when ll_category is still the first visible view. Otherwise
                // getGoodsSuccess scrolls the page back to the handpick bar.
                mOrigin = mHandpick[position].origin

                // mKeyword 不变
                refreshItemData(scrollerLayout.findFirstVisibleView() == ll_category, true)
            }
            rcv_handpick.visibility = View.VISIBLE
            custom_filter.visibility = View.VISIBLE
        }
    }

    override fun getHandpickFailed() {
    }

    override fun getLayoutResId(): Int =
        R.layout.main_fragment_home_category

    // totalPage feeds the base class paging. The index check covers goods arriving while no
    // handpick tabs are loaded, e.g. from refreshData.
    override fun getGoodsSuccess(data: HomeGoodsResponse, refresh: Boolean, loadMore: Boolean) {
        totalPage = data.totalPage
        if (mOriginPosition < mHandpickAdapter.data.size) {
            mHandpickAdapter.data[mOriginPosition].commodityQuantity = data.totalCount
            mHandpickAdapter.notifyDataSetChanged()
        }

        refreshLayout.finishRefresh()
        // A first-page result replaces the list and scrolls the goods back to the top. A load-more
        // result is stamped with the current itemType and appended.
        if (!loadMore) {
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodList.clear()
            mGoodList = data.list.toMutableList()
            mGoodsAdapter.setNewData(mGoodList)
            if (!refresh) {
                scrollerLayout.smoothScrollToChild(fl_handpick)
            }
            rcv_goods.scrollToPosition(0)
        } else {
            refreshLayout.finishLoadMore()
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodList.addAll(data.list)
            mGoodsAdapter.notifyDataSetChanged()
        }
    }

    override fun getGoodsFailed(loadMore: Boolean) {
        refreshLayout.finishRefresh()
        if (loadMore) {
            // Undoes the increment from loadMoreData, so a failed page 3 sets page back to 2 and
            // the next load-more asks for 3 again.
            page--
            loadMoreFailed()
        }
    }

    override fun getTagGoodsSuccess(data: HomeGoodsTagEntity) {
        // The strip shows only for a non-empty list; otherwise it hides and its adapter is
        // cleared.
        if (data.list != null && data.list.isNullOrEmpty().not()) {
            mTagAdapter.setNewData(data.list?.toMutableList())
            ll_tag_goods.visibility = View.VISIBLE
        } else {
            ll_tag_goods.visibility = View.GONE
            mTagAdapter.setNewData(null)
        }
    }

    override fun getTagGoodsFailed() {
        ll_tag_goods.visibility = View.GONE
        mTagAdapter.setNewData(null)
    }

    override fun onChoose(filter: Int) {
        mKeyword = filter
        // Reloads from page 1 with the new keyword and the current tab's origin.
        refreshItemData(scrollerLayout.findFirstVisibleView() == ll_category, false)
    }

    override fun onChangeView() {
        // Flips 1 and 2 and restamps every loaded item before swapping managers, so the notify
        // redraws each row in the new style near the same position.
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1
        mGoodList.forEach {
            it.itemType = mRcyLayoutManager
        }
        setGoodsLayoutManager()
        mGoodsAdapter.notifyDataSetChanged()
    }

    override fun loadMoreData() {
        // Asks for the next page with loadMore=true, so getGoodsSuccess appends.
        page++
        mPresenter?.getGoodsData(page, mCategoryId, mOrigin, limit, mKeyword, false, true, false)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout = refreshLayout

    // Public reload of child categories and goods page 1; refresh=true keeps the page from
    // scrolling.
    fun refreshData() {
        mPresenter?.getCategory(mCategoryId)
        refreshItemData(true)
    }

    private fun refreshItemData(refresh: Boolean = false, loading: Boolean = false) {
        // Resets paging and clears the footer's no-more-data state, so load-more works again after
        // an earlier last page. refresh decides whether getGoodsSuccess scrolls to the handpick
        // bar. loading is passed on to the presenter and is true only for handpick tab clicks.
        page = 1
        refreshLayout.setNoMoreData(false)
        mPresenter?.getGoodsData(page, mCategoryId, mOrigin, limit, mKeyword, refresh, false, loading)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // tv_show_more is the only view registered with this listener in initView.
            R.id.tv_show_more -> {
                showMoreCategory()
            }
        }
    }

    private fun updateArrow(showMore: Boolean) {
        if (showMore) {
            tv_show_more.visibility = View.VISIBLE
        } else tv_show_more.visibility = View.GONE
    }

    private fun showMoreCategory() {
        // Opens the full category screen for the same category id.
        GoodsCategoriesActivity.startAction(activity, mCategoryId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the goods adapter's disposables are cleared once the
        // fragment is torn down.
        mGoodsAdapter.clearDisposable()
    }

}

/*
 * Shows search results in a refreshable, paged list that switches between a one-column list and a
 * two-column grid. search() and the filter bar callbacks update the keyword, sort type and price
 * range, then call refreshItemData, which asks the presenter for page 1; loadMoreData asks for the
 * next page. The presenter replies through getGoodsSuccess or getGoodsFailed, which replace or
 * append adapter data after stamping each item's itemType with the current layout mode. The host
 * activity must be a SearchActivity, because the origin and edit-focus calls cast to it.
 */
package com.alvolor.mall.ui.search

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.search.mvp.contract.SearchResultContract
import com.alvolor.mall.ui.search.mvp.presenter.SearchResultPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.custom.CustomSearchGoodsFilterLayout
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.search_fragment_result.*

class SearchResultFragment : BaseLoadMoreFragment<SearchResultContract.View, SearchResultContract.Presenter>(), SearchResultContract.View,
    CustomSearchGoodsFilterLayout.IFilterChoose {

    // One adapter instance is shared by the item click handler, the result callbacks, the layout
    // toggle and onDestroy.
    private val mGoodsAdapter: HomeGoodsAdapter? by lazy { HomeGoodsAdapter() }


    /**
     * Sort type chosen in the filter bar
     */
    private var mSearchType: Int = 0
    // Null means no bound on that side; if either bound is non-null, refreshItemData marks the
    // filter view as active.
    private var mMinPrice: String? = null
    private var mMaxPrice: String? = null

    // Stays empty until search is called, and is sent with every page request.
    private var mKeyword: String = ""

    // Both managers are kept so that a switch can read the scroll position from the outgoing one.
    private var mGirdLayoutManager: androidx.recyclerview.widget.GridLayoutManager? = null

    private var mLlLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null

    /**
     * 1: single column list
     * 2: two-column grid
     */
    private var mRcyLayoutManager = 2

    companion object {
        fun getInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }


    override fun initView(view: View) {
        super.initView(view)

        // Runs before the adapter is attached; with the default mode 2 the grid is installed
        // first.
        setGoodsLayoutManager()

        (rcv_goods?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter

        // Registers this fragment for onChoose, onFilter and onChangeView.
        custom_filter.iFilterChoose = this

        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        mGoodsAdapter?.setOnItemClickListener { _, _, position ->
            activity?.run {
                // The tapped item's id goes into a GOODS_ID extra, which both branches carry.
                val pairs = arrayOf<Pair<String, Any?>>("GOODS_ID" to mGoodsAdapter!!.data[position].id)
                // Goods details need a login; otherwise open login with the details page as target
                if (Tools.isLogin()) {
                    val intent = Intent()
                    intent.setClass(this, GoodsDetailsActivity::class.java)
                    intent.addParams(*pairs)
                    startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.addParams(*pairs)
                    // Fully qualified class name of the page to open after login, here
                    // "com.alvolor.mall.ui.goods.GoodsDetailsActivity". The goods id extra is already
                    // on the intent.
                    intent.putExtra(
                        "LOGIN_TARGET",
                        "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                    )
                    intent.setClass(this, LoginActivity::class.java)
                    LoginUtils.startActivity(this, intent)
                }
            }
        }
    }


    fun search(msg: String) {
        mKeyword = msg
        refreshItemData()
    }


    override fun createPresenter(): SearchResultContract.Presenter {
        return SearchResultPresenter()
    }

    override fun lazyLoad() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.search_fragment_result
    }


    /**
     * Goods data loaded
     */
    override fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean) {
        // Stored for the base class's paging.
        totalPage = data.totalPage
        if (!loadMore) {
            // Every item takes the current mode as its view type, so in mode 1 all new items get
            // itemType 1 and render as list cells.
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodsAdapter?.setNewData(data.list?.toMutableList())
            // A new first page replaces the old list, so the view returns to the top.
            rcv_goods.scrollToPosition(0)
            // The empty view is set only when a first page comes back empty, never on load more.
            if (data.list.size == 0) {
                setEmptyView(mGoodsAdapter)
            }
        } else {
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodsAdapter!!.addData(data.list)
            loadMoreComplete()
        }
    }

    override fun getGoodsFailed(loadMore: Boolean) {
        if (loadMore) {
            // This undoes the increment from loadMoreData, so a failed page 3 leaves page at 2 and
            // the next attempt asks for page 3 again. A failed first page leaves the list
            // unchanged.
            page = page - 1
            loadMoreFailed()
        }
    }

    // Before an outgoing manager is attached, or when no item is fully visible, it reports -1 and
    // the scroll is skipped. Otherwise the incoming manager jumps to the same item.
    private fun setGoodsLayoutManager() {
        if (mGirdLayoutManager == null)
            mGirdLayoutManager = GridLayoutManager(activity, 2)

        if (mLlLayoutManager == null)
            mLlLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        if (mRcyLayoutManager == 1) {
            val pos = mGirdLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0

            rcv_goods.layoutManager = mLlLayoutManager
            if (pos >= 0) {
                mLlLayoutManager?.scrollToPositionWithOffset(pos, 0)
            }
        } else {
            val pos = mLlLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0

            rcv_goods.layoutManager = mGirdLayoutManager
            if (pos >= 0) {
                mGirdLayoutManager?.scrollToPositionWithOffset(pos, 0)
            }
        }
    }


    /**
     * Reload the first page with the current keyword and filters
     */
    fun refreshItemData() {
        custom_filter.updateFilterView(mMinPrice != null || mMaxPrice != null)
        // Each refresh restarts paging at page 1, whatever page was reached before.
        page = 1
        mPresenter?.getGoodsData(
            page,
            limit,
            getOrigin(),
            mKeyword,
            mSearchType,
            mMinPrice,
            mMaxPrice
            , false
        )
    }

    override fun loadMoreData() {
        // The page is incremented before the request; getGoodsFailed rolls it back if the request
        // fails.
        page = page + 1

        mPresenter?.getGoodsData(
            page,
            limit,
            getOrigin(),
            mKeyword,
            mSearchType,
            mMinPrice,
            mMaxPrice
            , true
        )
    }

    override fun onChoose(filter: Int) {
        // A new sort type reloads from page 1 and keeps the keyword and price bounds.
        mSearchType = filter
        refreshItemData()
    }


    override fun onFilter(minPrice: String?, maxPrice: String?) {
        mMinPrice = minPrice
        mMaxPrice = maxPrice
        (activity as SearchActivity).clearEditFocus()
        refreshItemData()
    }


    override fun onChangeView() {
        // Toggles between 1 and 2. Existing items are restamped so the adapter picks the matching
        // cell.
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1

        mGoodsAdapter!!.data.forEach {
            it.itemType = mRcyLayoutManager
        }

        setGoodsLayoutManager()

        // A full refresh is needed because the view type of every item has changed.
        mGoodsAdapter?.notifyDataSetChanged()
    }


    /**
     * Search origin held by SearchActivity
     */
    private fun getOrigin(): Int? {
        // The origin may be null and is passed unchanged with every request.
        return (activity as SearchActivity).mOrigin
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called through the adapter when the fragment is destroyed.
        mGoodsAdapter?.clearDisposable()
    }
}

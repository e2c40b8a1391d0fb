/*
 * Shows a paged list of goods for one category, with a sort choice, a price range filter and a
 * switch between grid and list layouts. The category id comes from saved state or the launching
 * intent, and every filter change resets to page 1 and asks the presenter for fresh data through
 * refreshItemData, while loadMoreData asks for the next page. The presenter answers with
 * getGoodsSuccess or getGoodsFailed, whose loadMore flag picks between replacing and appending the
 * list. Each item's itemType is kept equal to the current layout mode.
 */
package com.alvolor.mall.ui.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeGoodsAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoryDetailsContract
import com.alvolor.mall.ui.goods.mvp.presenter.GoodsCategoryDetailsPresenter
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.custom.CustomSearchGoodsFilterLayout
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.goods_activity_categories_details.*

class GoodsCategoriesDetailsActivity :
    BaseLoadMoreActivity<GoodsCategoryDetailsContract.View, GoodsCategoryDetailsContract.Presenter>(),
    CustomSearchGoodsFilterLayout.IFilterChoose, GoodsCategoryDetailsContract.View {

    // Sort choice from the filter widget, passed unchanged to the presenter on every request.
    private var mSearchType: Int = 0
    private var mMiniPrice: String? = null
    private var mMaxPrice: String? = null

    // Layout mode, where 1 means a linear list and 2 means a two-column grid; it starts as a grid.
    private var mRcyLayoutManager = 2

    // Both managers are created once and reused, so a toggle can read the position of the one
    // being replaced.
    private var mGirdLayoutManager: GridLayoutManager? = null
    private var mLlLayoutManager: LinearLayoutManager? = null

    private val mGoodsAdapter: HomeGoodsAdapter by lazy { HomeGoodsAdapter() }

    private var mCategoryName: String? = ""

    private var mCategoryId: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.goods_activity_categories_details
    }

    companion object {
        fun startAction(activity: Activity, categoryId: String, categoryName: String) {
            val intent = Intent(activity, GoodsCategoriesDetailsActivity::class.java)
            intent.putExtra("GOODS_CATEGORY_ID", categoryId)
            intent.putExtra("GOODS_CATEGORY_NAME", categoryName)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The category id comes from saved state when restoring and from the intent otherwise, but
        // the name always comes from the intent.
        savedInstanceState?.run {
            mCategoryId = this.getString("GOODS_CATEGORY_ID") ?: ""
        } ?: intent.apply {
            mCategoryId = this.getStringExtra("GOODS_CATEGORY_ID") ?: ""
        }
        mCategoryName = intent.getStringExtra("GOODS_CATEGORY_NAME")
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            this.putString("GOODS_CATEGORY_ID", mCategoryId)
        }
    }

    override fun initView() {
        super.initView()
        initToolbar(mCategoryName ?: "")
        custom_filter.iFilterChoose = this

        setGoodsLayoutManager()

        (rcv_goods?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rcv_goods.adapter = mGoodsAdapter

        custom_filter.iFilterChoose = this
        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        mGoodsAdapter.setOnItemClickListener { _, _, position ->
            val activity = this@GoodsCategoriesDetailsActivity
            val params = arrayOf<Pair<String, Any?>>("GOODS_ID" to mGoodsAdapter.data[position].id)
            if (Tools.isLogin()) {
                val intent = Intent()
                intent.setClass(activity, GoodsDetailsActivity::class.java)
                intent.addParams(*params)
                activity.startActivity(intent)
            } else {
                // Not logged in: go to login first, then on to the goods details page
                val intent = Intent()
                intent.addParams(*params)
                // Login receives the full class name of the details page, built from its package
                // and simple name, together with GOODS_ID on the same intent.
                intent.putExtra(
                    "LOGIN_TARGET",
                    "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                )
                intent.setClass(activity, LoginActivity::class.java)
                LoginUtils.startActivity(activity, intent)
            }
        }
    }
    

    override fun initData() {
        refreshItemData()
    }

    override fun onChoose(filter: Int) {
        mSearchType = filter
        refreshItemData()
    }

    override fun onFilter(minPrice: String?, maxPrice: String?) {
        mMiniPrice = minPrice
        mMaxPrice = maxPrice
        refreshItemData()
    }

    override fun onChangeView() {
        // Flips between 1 and 2. Existing items are retagged first, then the manager is swapped,
        // and finally every item is rebound.
        mRcyLayoutManager = if (mRcyLayoutManager == 1) 2 else 1
        mGoodsAdapter.data.forEach {
            it.itemType = mRcyLayoutManager
        }

        setGoodsLayoutManager()
        mGoodsAdapter.notifyDataSetChanged()
    }

    override fun createPresenter(): GoodsCategoryDetailsContract.Presenter {
        return GoodsCategoryDetailsPresenter()
    }

    override fun getGoodsSuccess(data: HomeGoodsResponse, loadMore: Boolean) {
        // The total page count is stored for the base class's paging.
        totalPage = data.totalPage
        if (!loadMore) {
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }
            mGoodsAdapter.setNewData(data.list?.toMutableList())
            // A fresh result replaces the whole list, so the view returns to the top.
            rcv_goods.scrollToPosition(0)
        } else {
            data.list.forEach {
                it.itemType = mRcyLayoutManager
            }

            mGoodsAdapter.addData(data.list)

            loadMoreComplete()
        }
    }

    override fun getGoodsFailed(loadMore: Boolean) {
        if (loadMore) {
            // loadMoreData raised page before the request, so undoing it here makes a retry ask
            // for the same page. For example, if page 3 fails, page goes back to 2 and the next
            // load asks for 3 again.
            page--
            loadMoreFailed()
        }
    }

    private fun setGoodsLayoutManager() {
        if (mGirdLayoutManager == null) {
            mGirdLayoutManager = GridLayoutManager(this, 2)
        }

        if (mLlLayoutManager == null) {
            mLlLayoutManager = LinearLayoutManager(this)
        }

        if (mRcyLayoutManager == 1) {

            // The first fully visible position is read from the outgoing manager so the new one
            // opens at the same item. A result of -1 means no item is fully visible, and the
            // scroll is skipped.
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

    fun refreshItemData() {
        // The filter view is marked active when either price bound is set.
        custom_filter.updateFilterView(mMiniPrice != null || mMaxPrice != null)
        page = 1
        mPresenter?.getGoodsData(page, limit, mSearchType, mCategoryId, mMiniPrice, mMaxPrice, false)
    }

    override fun loadMoreData() {
        // Page is raised before the request, and getGoodsFailed lowers it again if the request
        // fails.
        page++
        mPresenter?.getGoodsData(page, limit, mSearchType, mCategoryId, mMiniPrice, mMaxPrice, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's disposables once the activity is destroyed.
        mGoodsAdapter.clearDisposable()
    }
}

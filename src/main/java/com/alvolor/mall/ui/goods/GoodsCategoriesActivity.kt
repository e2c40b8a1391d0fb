/*
 * Shows a category browser, with a vertical list of top-level categories beside a three-column
 * grid of the selected category's children, topped by an advert image. initData asks the presenter
 * for the categories, and getGoodsCategoriesSuccess stores them and picks a starting index. It
 * then calls updateChoose, which marks the selection, requests that category's children and loads
 * its advert. Pull-to-refresh and load-more step to the previous or next category instead of
 * reloading data. mIndex is the shared selection state and is saved and restored across
 * recreation.
 */
package com.alvolor.mall.ui.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.GoodsCategoriesAdapter
import com.alvolor.mall.adapter.GoodsCategoriesChildAdapter
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponseItem
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mall.ui.goods.mvp.contact.GoodsCategoriesContract
import com.alvolor.mall.ui.goods.mvp.presenter.GoodsCategoriesPresenter
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import kotlinx.android.synthetic.main.goods_activity_categories.*

class GoodsCategoriesActivity : BaseMvpActivity<GoodsCategoriesContract.View, GoodsCategoriesContract.Presenter>(), GoodsCategoriesContract.View, View.OnClickListener {

    private val mCategoriesAdapter by lazy {
        GoodsCategoriesAdapter()
    }

    private val mCategoriesChildAdapter by lazy {
        GoodsCategoriesChildAdapter()
    }

    private var mGoodsCategoryList: List<HomeGoodsCategoriesResponseItem>? = null
    private var mRclAd: RCImageView? = null

    // Index of the selected category in mGoodsCategoryList. It starts at 0, can be restored from
    // saved state, and can be overridden by a matching intent category id.
    private var mIndex = 0
    private var mCateId: String? = null

    companion object {
        /**
         * Without cateId, the first category is selected, or the saved index after recreation.
         */
        fun startAction(activity: Activity?, cateId: String? = null) {
            val intent = Intent(activity, GoodsCategoriesActivity::class.java)
            cateId?.let { intent.putExtra("GOODS_CATEGORY_ID", it) }
            activity?.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.goods_activity_categories
    }

    override fun initView() {
        super.initView()
        CommonUtil.setOnclickListener(this, findViewById(R.id.iv_close_hint), findViewById(R.id.iv_back))
        rcv_categories.layoutManager = LinearLayoutManager(this)
        rcv_categories.adapter = mCategoriesAdapter

        rcv_categories_child.layoutManager = GridLayoutManager(this, 3)
        rcv_categories_child.adapter = mCategoriesChildAdapter

        // The header holds the advert image that updateChoose reloads on every selection change.
        val headerView = LayoutInflater.from(this).inflate(R.layout.include_goods_categories_header, null)
        mRclAd = headerView.findViewById(R.id.rci_ad)
        mCategoriesChildAdapter.setHeaderView(headerView)

        ParamsUtils.setGoodsCategoryAdParams(mRclAd)

        // Refresh moves to the previous category and load-more moves to the next, each through
        // updateChoose with no explicit position.
        refresh_goods_categories.setOnRefreshListener { updateChoose(false) }
        refresh_goods_categories.setOnLoadMoreListener { updateChoose(true) }

        mCategoriesAdapter.setOnItemClickListener { _, _, position ->
            updateChoose(false, position)
        }

        mCategoriesChildAdapter.setOnItemClickListener { _, _, position ->
            GoodsCategoriesDetailsActivity.startAction(this, mCategoriesChildAdapter.getItem(position).catId, mCategoriesChildAdapter.getItem(position).name)
        }
    }

    // positionIn == -1 moves to the previous or next category instead of a given one
    private fun updateChoose(isLoadMore: Boolean, positionIn: Int = -1) {
        if (mIndex < 0 || mGoodsCategoryList.isNullOrEmpty()) {
            return
        }
        if (positionIn != -1) {
            mIndex = positionIn
        } else {
            if (isLoadMore) {
                mIndex += 1
            } else {
                mIndex -= 1
            }
        }

        // Clearing every flag first keeps exactly one item marked as chosen.
        mGoodsCategoryList?.forEach {
            it.choose = false
        }

        // Children arrive asynchronously in getCategoriesChildSuccess, which replaces the grid's
        // data.
        mPresenter?.getGoodsCategoriesChild(mGoodsCategoryList?.get(mIndex)?.catId)

        mGoodsCategoryList?.get(mIndex)?.choose = true
        mCategoriesAdapter.notifyDataSetChanged()
        ImageUtils.load(this, mGoodsCategoryList?.get(mIndex)?.advertPicUrl, mRclAd ?: throw NullPointerException())

        // With 5 categories, index 0 disables refresh and enables load-more because 1 < 5. Index 4
        // enables refresh and disables load-more because 5 < 5 is false. The finish calls stop
        // whichever pull animation triggered this call.
        refresh_goods_categories.setEnableRefresh(mIndex != 0)
        refresh_goods_categories.setEnableLoadMore(mIndex + 1 < (mGoodsCategoryList?.size ?: 0))
        refresh_goods_categories.finishRefresh()
        refresh_goods_categories.finishLoadMore()
    }

    override fun initData() {
        mPresenter?.getGoodsCategories(1)
    }

    override fun createPresenter(): GoodsCategoriesContract.Presenter {
        return GoodsCategoriesPresenter()
    }

    override fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?) {
        this.mGoodsCategoryList = data
        mCategoriesAdapter.setNewData(mGoodsCategoryList?.toMutableList())

        // Scans for the first category whose catId equals the id from the intent. return@loop
        // leaves the run block on the first match. If nothing matches, mIndex keeps its current
        // value.
        if (!TextUtils.isEmpty(mCateId)) {
            run loop@{
                mGoodsCategoryList?.forEachIndexed { index, homeGoodsCategoriesResponseItem ->
                    if (!TextUtils.isEmpty(homeGoodsCategoriesResponseItem.catId) && homeGoodsCategoriesResponseItem.catId == mCateId) {
                        mIndex = index
                        return@loop
                    }
                }
            }
        }

        // Passing mIndex as positionIn selects it directly instead of stepping. Index 0 still
        // works because only -1 means "step".
        updateChoose(isLoadMore = false, positionIn = mIndex)
    }

    override fun getCategoriesChildSuccess(data: MutableList<HomeGoodsCategoryChildResponseItem>) {
        mCategoriesChildAdapter.setNewData(data)
    }

    override fun getGoodsCategoriesFailed() {

    }

    override fun getCategoriseChildFailed() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the index lets the same category be reselected when the list loads again after
        // recreation.
        outState.putInt("GOODS_CATEGORY_INDEX", mIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The index is restored before super.onCreate runs, and the category id is read from the
        // launching intent afterwards.
        savedInstanceState?.let { mIndex = it.getInt("GOODS_CATEGORY_INDEX", 0) }
        super.onCreate(savedInstanceState)
        mCateId = intent?.getStringExtra("GOODS_CATEGORY_ID")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                goBack()
            }
            R.id.iv_close_hint -> {
                // Hides the hint bar only in this instance, since its visibility is not saved
                // here.
                findViewById<LinearLayout>(R.id.ll_hint).visibility = View.GONE
            }
        }
    }
}

/*
 * Shows a paged list of growth-value records: the presenter fetches one page at a time and reports
 * back through growthListSuccess or growthListFailed. The page and totalPage counters come from
 * BaseLoadMoreActivity and every path shares them. Pull-to-refresh resets page to 1, load-more
 * advances it before the request, and a failed load-more steps it back. A first-page response
 * clears the adapter and ends the refresh, while later pages end the load-more and append.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.GrowthListAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.share.GrowthBean
import com.alvolor.mall.bean.share.GrowthListResponse
import com.alvolor.mall.ui.share.contract.GrowthListContract
import com.alvolor.mall.ui.share.presenter.GrowthListPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_growth_list.*

/**
 * @desc：成长值列表
 */
class GrowthListActivity :
    BaseLoadMoreActivity<GrowthListContract.View, GrowthListContract.Presenter>(),
    GrowthListContract.View, OnRefreshListener, OnLoadMoreListener {

    companion object {
        fun startAction(activity: Activity?) {
            if (activity != null) {
                activity.startActivity(Intent(activity, GrowthListActivity::class.java))
            }
        }
    }

    private val mAdapter by lazy {
        GrowthListAdapter()
    }

    override fun createPresenter(): GrowthListContract.Presenter {
        return GrowthListPresenter()
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(growthBeanList)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    var growthBeanList: MutableList<GrowthBean> = mutableListOf()

    override fun initData() {
        mPresenter?.growthList(page)
    }


    override fun getLayoutResId(): Int = R.layout.activity_growth_list

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun growthListSuccess(data: GrowthListResponse?) {
        data?.let {
            // Adopts the server's currPage and totalPage, so the counter follows the response
            // rather than the request. With currPage 1 the old rows are dropped before appending,
            // so a refresh replaces the list instead of extending it. Null data leaves the refresh
            // and load-more indicators untouched here.
            page = it.currPage
            totalPage = it.totalPage
            if (page == 1) {
                mAdapter.setNewData(null)
                refreshEnd()
            } else {
                loadMoreComplete()
            }
            if (it.list.size > 0) {
                mAdapter.addData(it.list)
            }
        }
    }

    override fun growthListFailed() {
        // Undoes the increment made in loadMoreData: a failed request for page 3 returns page to
        // 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--
            loadMoreFailed()
        } else {
            refreshEnd()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter?.growthList(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun loadMoreData() {
        page++
        mPresenter?.growthList(page)
    }
}

/*
 * Lists the invited people with refresh and load-more paging, and puts the response's nickName
 * into my_inviter. The page counter, limit and totalPage live in BaseLoadMoreActivity. refreshData
 * resets page to 1, loadMoreData increments it before calling the presenter, and a failed
 * load-more decrements it back. Results arrive in getInviteFriendsListSuccess, which replaces the
 * rows on page one and appends them on later pages.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.InviteFriendsListAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.share.InviteListResponse
import com.alvolor.mall.bean.share.InviterBean
import com.alvolor.mall.ui.share.contract.InviteFriendsListContract
import com.alvolor.mall.ui.share.presenter.InviteFriendsListPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_invite_friend_list.*

/**
 * @desc：邀请的人
 */
class InviteFriendsListActivity :
    BaseLoadMoreActivity<InviteFriendsListContract.View, InviteFriendsListContract.Presenter>(),
    InviteFriendsListContract.View, OnRefreshListener, OnLoadMoreListener {

    var list: MutableList<InviterBean> = mutableListOf()
    override fun initView() {
        super.initView()
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(list)
    }

    override fun initData() {
        // The first load is the only call that passes true as the third argument; refresh and
        // load-more pass false.
        mPresenter?.getInviteFriendsListData(limit, page, true)
    }

    override fun getLayoutResId(): Int = R.layout.activity_invite_friend_list

    private val mAdapter by lazy {
        InviteFriendsListAdapter()
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun createPresenter(): InviteFriendsListContract.Presenter {
        return InviteFriendsListPresenter()
    }

    override fun getInviteFriendsListSuccess(data: InviteListResponse?) {
        data?.let {
            my_inviter.text = it.nickName
            // The lambda parameter page shadows the activity's counter, so this.page is the
            // requested page number and page is the response's page object. Only totalPage is
            // taken from the response; the counter keeps the requested value.
            it.page?.let { page ->
                totalPage = page.totalPage
                if (this.page == 1) {
                    // The empty view is toggled only on page one: zero invitees shows it and one
                    // or more hides it, while later pages leave it as it was.
                    view_empty_goods.visibility = if (page.list.size == 0) View.VISIBLE else View.GONE
                    mAdapter.setNewData(null)
                    refreshEnd()
                } else {
                    loadMoreComplete()
                }
                if (page.list.size > 0) {
                    mAdapter.addData(page.list)
                }
            }
        }
    }

    override fun getInviteFriendsListFailed() {
        // A failed request for page 2 sets page back to 1, so the next load-more asks for page 2
        // again.
        if (page > 1) {
            page--
            loadMoreFailed()
        } else {
            refreshEnd()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    fun refreshData() {
        page = 1
        mPresenter?.getInviteFriendsListData(limit, page, false)
    }

    override fun loadMoreData() {
        page++
        mPresenter?.getInviteFriendsListData(limit, page, false)
    }

    companion object {
        fun startAction(activity: Activity?) {
            if (activity != null) {
                activity.startActivity(Intent(activity, InviteFriendsListActivity::class.java))
            }
        }
    }
}

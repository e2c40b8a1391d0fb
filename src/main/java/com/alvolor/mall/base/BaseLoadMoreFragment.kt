/*
 * Base for MVP fragments with paged lists. Subclasses provide the SmartRefreshLayout and the
 * next-page request, and update page and totalPage from responses. loadMore either requests more
 * data or marks the list as finished, and the finish helpers end the layout's refresh or load-more
 * state when a request completes.
 */
package com.alvolor.mall.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * describes：带有加载更多的基类
 */
abstract class BaseLoadMoreFragment<V : IView, P : IPresenter<in V>> : BaseMvpFragment<V, P>() {
    /**page 页数*/
    var page = 1

    /**limit 每页最多数量 默认:20*/
    var limit = 20

    /**总页数*/
    var totalPage = 1

    /**是否设置了空布局*/
    var isSetEmpty = false

    fun loadMore() {
        // With page 2 of 2, or totalPage still at its default of 1, no request is sent and the
        // footer shows no more data; page is never changed here.
        if (page >= totalPage) {
            getSmartRefreshLayout().finishLoadMoreWithNoMoreData()
        } else {
            loadMoreData()
        }
    }

    abstract fun getSmartRefreshLayout(): SmartRefreshLayout

    abstract fun loadMoreData()

    /**
     * 设置空布局
     * @param adapter 当前adapter
     * @param type 空布局的样式
     */
    fun setEmptyView(adapter: BaseQuickAdapter<*, *>?, type: Int = 0) {

        // Once set, the empty view is kept for the fragment's life; later calls, even with another
        // type, return here.
        if (isSetEmpty) {
            return
        }
        isSetEmpty = true
        adapter?.setEmptyView(Tools.getEmptyView(type))
    }

    /**刷新结束*/
    fun refreshEnd() {
        getSmartRefreshLayout().finishRefresh()
    }

    /**加载成功*/
    fun loadMoreComplete() {
        getSmartRefreshLayout().finishLoadMore(true)
    }

    /**加载失败*/
    fun loadMoreFailed() {
        getSmartRefreshLayout().finishLoadMore(false)
    }
}

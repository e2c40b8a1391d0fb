/*
 * Shows a paged list of share-type cash-back orders filtered by one status, with pull-to-refresh
 * and load-more. refreshData restarts at page 1 and loadMoreData requests the next page; both send
 * cashBackStatus and the share order type to the presenter. requestOrderSuccess replaces the
 * adapter data or appends to it, depending on its loadMore flag, and requestOrderFailed undoes the
 * page step for a failed load-more. The status comes from getInstance's arguments or from saved
 * state, and tapping a row opens the details screen for that row's order number.
 */
package com.alvolor.mall.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.OrderReturnCashAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.order.OrderResponse
import com.alvolor.mall.ui.order.mvp.contract.OrderContract
import com.alvolor.mall.ui.order.mvp.presenter.OrderPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.order_fragment_share_child.*

class OrderShareChildFragment : BaseLoadMoreFragment<OrderContract.View, OrderContract.Presenter>(),
    OrderContract.View {

    companion object {
        /**
         * The status travels in the arguments Bundle rather than a constructor, so a fragment the
         * framework recreates still has it; onCreateView reads it back under the same key.
         */
        fun getInstance(cashBackStatus: Int): OrderShareChildFragment {
            val bundle = Bundle().apply {
                putInt(Constants.ORDER_TYPE_ID, cashBackStatus)
            }
            return OrderShareChildFragment().apply { arguments = bundle }
        }
    } //回购列表（全部，已入账，已到账，失败）


    private val mOrderAdapter: OrderReturnCashAdapter by lazy { OrderReturnCashAdapter() }
    // Stays 0 when neither saved state nor arguments are present.
    var cashBackStatus: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.order_fragment_share_child
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A saved status wins over the arguments, so a recreated fragment keeps the status it last
        // held, which onSaveInstanceState writes under the same key.
        if (savedInstanceState != null) {
            cashBackStatus = savedInstanceState.getInt(Constants.ORDER_TYPE_ID, 0)
        } else if (arguments != null) {
            cashBackStatus = arguments!!.getInt(Constants.ORDER_TYPE_ID, 0)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun initView(view: View) {
        super.initView(view)
        rcv_order.layoutManager = LinearLayoutManager(context)
        rcv_order.adapter = mOrderAdapter
        // position indexes the adapter's current data, so after a refresh replaces the list, a tap
        // maps to the new row at that index.
        mOrderAdapter.setOnItemClickListener { _, _, position ->
            OrderReturnCashDetailsActivity.startAction(activity, mOrderAdapter.data[position].orderNo)
        }
        refreshLayout.setOnRefreshListener { refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(Constants.ORDER_TYPE_ID, cashBackStatus)
        super.onSaveInstanceState(outState)
    }

    override fun lazyLoad() {
        refreshData()
    }


    override fun loadMoreData() {
        // The page is raised before the request; if it fails, requestOrderFailed lowers it again,
        // so after page 2 fails the next load-more asks for page 2 again.
        page++
        mPresenter?.requestOrder(page, limit, cashBackStatus, Constants.ORDER_TYPE_SHARE, 0, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun createPresenter(): OrderContract.Presenter {
        return OrderPresenter()
    }


    override fun requestOrderSuccess(data: OrderResponse, loadMore: Boolean) {
        // Set on every success, so an empty first page shows the empty order view.
        setEmptyView(mOrderAdapter, Constants.COMMON_EMPTY_ORDER_VIEW)
        // Stored from every response, whether it came from a refresh or a load-more.
        totalPage = data.totalPage
        if (!loadMore) {
            mOrderAdapter.setNewData(data.list)
            refreshEnd()
        } else {
            mOrderAdapter.addData(data.list)
            loadMoreComplete()
        }
    }

    fun refreshData() {
        // Restarting at 1 makes the next loadMoreData ask for page 2.
        page = 1
        mPresenter?.requestOrder(page, limit, cashBackStatus, Constants.ORDER_TYPE_SHARE, 0)
    }

    override fun requestOrderFailed(loadMore: Boolean) {
        if (loadMore) {
            page--
            loadMoreFailed()
        } else {
            // A failed refresh keeps the rows already shown and only ends the refresh.
            refreshEnd()
        }
    }
}

/*
 * Shows a paged list of group purchase orders for one group-lead value, which comes from the
 * fragment arguments and goes with every presenter request. Refresh and the lazy-load hook call
 * refreshData, which resets to page 1. Load-more calls loadMoreData, which advances the page. The
 * success callback's loadMore flag matches the false or true those paths send, and it picks
 * between replacing and appending rows.
 */
package com.alvolor.mall.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.OrderGroupPurchaseAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.order.OrderGroupPurchaseResponse
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseContract
import com.alvolor.mall.ui.order.mvp.presenter.OrderGroupPurchasePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.order_fragment_group_purchase.*

/***
 * <p>文件描述：团长订单列表界面 页签界面<p>
 */
class OrderGroupPurchaseFragment : BaseLoadMoreFragment<OrderGroupPurchaseContract.View,
        OrderGroupPurchaseContract.Presenter>(),
        OrderGroupPurchaseContract.View {

    // Group-lead filter for every request; stays 0 unless getInstance put a value in the
    // arguments.
    var mGroupLead: Int = 0

    private val mOrderAdapter: OrderGroupPurchaseAdapter by lazy { OrderGroupPurchaseAdapter() }

    companion object {
        /**
         * Stores groupLead in the arguments bundle instead of the field, because Android keeps
         * arguments when it re-creates the fragment.
         */
        fun getInstance(groupLead: Int): OrderGroupPurchaseFragment {
            val fragment = OrderGroupPurchaseFragment()
            val bundle = Bundle()
            bundle.putInt(Constants.ORDER_GROUP_PURCHASE_TYPE, groupLead)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super.onCreateView so the filter is already set while the base class builds
        // the view.
        arguments?.apply {
            mGroupLead = getInt(Constants.ORDER_GROUP_PURCHASE_TYPE, 0)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)

        refreshLayout.setOnRefreshListener {
            refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }

        rcv_order.layoutManager = LinearLayoutManager(activity)
        rcv_order.adapter = mOrderAdapter

        // position indexes the adapter's current rows, so the details screen gets that row's group
        // id and spuId; nothing opens while the fragment has no activity.
        mOrderAdapter.setOnItemClickListener { adapter, itemView, position ->

            activity?.apply {
                OrderGroupPurchaseDetailsActivity.startAction(this,
                    mOrderAdapter.data[position].memberMainGroupId,
                    mOrderAdapter.data[position].spuId)
            }
        }
    }

    override fun lazyLoad() {
        refreshData()
    }

    override fun loadMoreData() {
        // The page is raised before the request and lowered again in requestOrderFailed: from page
        // 2, a failed request for page 3 leaves page at 2, so the next attempt asks for 3 again.
        page += 1
        mPresenter?.requestOrder(page, limit, mGroupLead, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getLayoutResId(): Int {
        return R.layout.order_fragment_group_purchase
    }

    override fun createPresenter(): OrderGroupPurchaseContract.Presenter {
        return OrderGroupPurchasePresenter()
    }

    override fun requestOrderSuccess(data: OrderGroupPurchaseResponse, loadMore: Boolean) {
        setEmptyView(mOrderAdapter, Constants.COMMON_EMPTY_ORDER_VIEW)
        // Every response, refresh or load-more, overwrites totalPage.
        totalPage = data.totalPage

        if (!loadMore) {
            // A refresh replaces all rows; a null list is passed on as null.
            mOrderAdapter.setNewData(data.list?.toMutableList())

            /** 刷新完成*/
            refreshEnd()

        } else {

            mOrderAdapter.addData(data.list)
            loadMoreComplete()
        }
    }

    override fun requestOrderFailed(loadMore: Boolean) {
        if (loadMore) {

            page--
            loadMoreFailed()
        } else {

            refreshEnd()
        }
    }

    fun refreshData() {
        // Restarts at page 1 and sends false so the result replaces the rows.
        page = 1
        mPresenter?.requestOrder(page, limit, mGroupLead, false)
    }
}

/*
 * Shows one cash-back status tab as a paged order list, with the status sent along with the
 * cash-back order type in every presenter request. The status is read first from saved state and
 * then from arguments, and it is saved again on every state save. refreshData and the lazy-load
 * hook start at page 1, and loadMoreData moves to the next page. The success and failure callbacks
 * use the loadMore flag to append or replace, and to roll the page back.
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
import kotlinx.android.synthetic.main.order_fragment_return_cash_child.*

/***
 * <p>文件描述：返现列表界面 页签界面<p>
 */
class OrderReturnCashChildFragment : BaseLoadMoreFragment<OrderContract.View, OrderContract.Presenter>(), OrderContract.View{

    // Status filter for this tab; 0 when neither saved state nor arguments hold the key.
    var cashBackStatus = 0

    private val mOrderAdapter: OrderReturnCashAdapter by lazy { OrderReturnCashAdapter() }

    companion object {
        /**
         * The bundle key is ORDER_TYPE_ID, the same key that onCreateView and onSaveInstanceState
         * use, so all three must stay in step.
         */
        fun getInstance(cashBackStatus: Int): OrderReturnCashChildFragment {

            val bundle = Bundle()

            bundle.putInt(Constants.ORDER_TYPE_ID, cashBackStatus)
            val fragment = OrderReturnCashChildFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Saved state wins over arguments, and both use the same key, so after re-creation the
        // value saved in onSaveInstanceState is used.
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
        // position indexes the adapter's current rows, so the details screen opens for that row's
        // order number.
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            OrderReturnCashDetailsActivity.startAction(activity, mOrderAdapter.data[position].orderNo)

        }
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Written before calling super, so the value is in the bundle whatever the base class
        // adds.
        outState.putInt(Constants.ORDER_TYPE_ID, cashBackStatus)
        super.onSaveInstanceState(outState)
    }

    override fun lazyLoad() {
        refreshData()
    }

    override fun loadMoreData() {
        // Raised before the request; requestOrderFailed lowers it again, so a failed page 3 leaves
        // page at 2.
        page += 1
        mPresenter?.requestOrder(page, limit, cashBackStatus, Constants.ORDER_TYPE_RERUN_CASH, null,true)
    }
    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getLayoutResId() = R.layout.order_fragment_return_cash_child

    override fun createPresenter(): OrderContract.Presenter = OrderPresenter()

    override fun requestOrderSuccess(data: OrderResponse, loadMore: Boolean) {
        setEmptyView(mOrderAdapter, Constants.COMMON_EMPTY_ORDER_VIEW)
        totalPage = data.totalPage

        if (!loadMore) {
            // A refresh replaces every row, while load-more below appends to them.
            mOrderAdapter.setNewData(data.list)
            /** 刷新完成*/
            refreshEnd()

        } else {

            mOrderAdapter.addData(data.list)
            loadMoreComplete()
        }
    }

    fun refreshData() {
        page = 1
        // Unlike loadMoreData, this call sends no final flag, so the page resets to 1 without a
        // loadMore value of its own.
        mPresenter?.requestOrder(page, limit, cashBackStatus, Constants.ORDER_TYPE_RERUN_CASH, null)

    }

    override fun requestOrderFailed(loadMore: Boolean) {

        if (loadMore) {
            page--
            loadMoreFailed()
        } else {

            refreshEnd()
        }
    }

}

/*
 * Hosts four cash-back status tabs in a ViewPager, each holding an OrderReturnCashChildFragment
 * for one status id. initView builds the tab titles and fragments in one loop, so both lists share
 * the same order. It then attaches the tab strip and opens the tab whose index came in the
 * arguments.
 */
package com.alvolor.mall.ui.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.bean.order.OrderTypeBean
import com.alvolor.mylibrary.base.BaseFragment
import kotlinx.android.synthetic.main.order_fragment_return_cash.*

/***
 * <p>文件描述：返现订单列表界面 页签界面<p>
 */
class OrderReturnCashFragment : BaseFragment() {

    // Index of the tab to open first; 0 when no argument was given.
    private var mPosition: Int = 0
    private lateinit var mAdapter: FragmentListAdapter

    private var fragmentTabList = mutableListOf<Fragment>()

    private var orderTypeList = mutableListOf<OrderTypeBean>()

    companion object {
        fun getInstance(position: Int): OrderReturnCashFragment {

            val fragment = OrderReturnCashFragment()
            val bundle = Bundle()
            bundle.putInt(Constants.INTENT_KEY_ORDER_POSITION, position)
            fragment.arguments = bundle

            return fragment
        }
    }

    // Left empty because each child tab loads its own data through its own lazyLoad.
    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        arguments?.apply {
            mPosition = getInt(Constants.INTENT_KEY_ORDER_POSITION, 0)
        }

        val orderTypeNames = mutableListOf<String>()

        orderTypeList.add(OrderTypeBean(getString(R.string.order_all), Constants.ORDER_RETURN_CASH_ALL))

        orderTypeList.add(OrderTypeBean(getString(R.string.order_credited), Constants.ORDER_RETURN_CASH_CREDITED))

        orderTypeList.add(OrderTypeBean(getString(R.string.order_arrived), Constants.ORDER_RETURN_CASH_ARRIVED))

        orderTypeList.add(OrderTypeBean(getString(R.string.order_failure), Constants.ORDER_RETURN_CASH_INVALID))
        // One loop fills the names and the fragments together, so tab i's title always matches
        // fragment i.
        for (bean in orderTypeList) {

            orderTypeNames.add(bean.title)
            fragmentTabList.add(OrderReturnCashChildFragment.getInstance(bean.id))
        }
        // Uses childFragmentManager because the tab fragments are nested inside this fragment.
        mAdapter = FragmentListAdapter(fragmentTabList, orderTypeNames, childFragmentManager)
        vp_return_cash.adapter = mAdapter
        // The adapter is set on the pager first, so the tab strip has pages to bind to.
        pager_tab.setViewPager(vp_return_cash)
        // An index outside the four tabs (0–3) is handled by the ViewPager, not by this code.
        vp_return_cash.currentItem = mPosition
    }

    override fun getLayoutResId(): Int {
        return R.layout.order_fragment_return_cash
    }
}

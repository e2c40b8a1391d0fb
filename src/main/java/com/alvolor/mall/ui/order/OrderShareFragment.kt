/*
 * Hosts four OrderShareChildFragment pages, one per cash-back status (all, credited, arrived,
 * failed), in a ViewPager bound to a tab strip. initView builds the title list and the page list
 * in the same loop, so tab i's title matches page i. It then opens the page whose index came
 * through getInstance. setPosition switches pages later, and it needs initView to have run first
 * because it uses vp_share. lazyLoad does nothing here, because each child page loads its own
 * data.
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
import kotlinx.android.synthetic.main.order_fragment_share.*

class OrderShareFragment : BaseFragment() {


    companion object {

        fun getInstance(
            position: Int
        ): OrderShareFragment {
            val fragment = OrderShareFragment()
            val bundle = Bundle()
            // Read back in initView as the index of the page to open first.
            bundle.putInt(Constants.INTENT_KEY_ORDER_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var mAdapter: FragmentListAdapter
    private var mPosition = 0

    // The order of these entries fixes the tab order, so position 2 opens the arrived tab.
    private var orderTypeList: MutableList<OrderTypeBean> = ArrayList()
    private var fragmentTabList: MutableList<Fragment> = ArrayList()

    override fun getLayoutResId() = R.layout.order_fragment_share


    override fun initView(view: View) {
        arguments?.let {
            mPosition = it.getInt(Constants.INTENT_KEY_ORDER_POSITION, 0)
        }
        orderTypeList.add(OrderTypeBean(getString(R.string.order_all), Constants.ORDER_RETURN_CASH_ALL))
        orderTypeList.add(OrderTypeBean(getString(R.string.order_credited), Constants.ORDER_RETURN_CASH_CREDITED))
        orderTypeList.add(OrderTypeBean(getString(R.string.order_arrived), Constants.ORDER_RETURN_CASH_ARRIVED))
        orderTypeList.add(OrderTypeBean(getString(R.string.order_failure), Constants.ORDER_RETURN_CASH_INVALID))
        val titles: MutableList<String> = ArrayList()
        for (bean in orderTypeList) {
            titles.add(bean.title)
            fragmentTabList.add(OrderShareChildFragment.getInstance(bean.id))
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = FragmentListAdapter(fragmentTabList, titles, childFragmentManager)
        vp_share.adapter = mAdapter
        pager_tab.setViewPager(vp_share)
        // Set only after the adapter and tab strip are attached, so the pager has pages to select.
        vp_share.currentItem = mPosition
    }

    override fun lazyLoad() {

    }

    fun setPosition(position: Int) {
        vp_share.currentItem = position
    }
}

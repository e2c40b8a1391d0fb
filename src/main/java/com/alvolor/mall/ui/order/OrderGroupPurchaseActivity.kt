/*
 * Shows two tabs over a ViewPager, each an OrderGroupPurchaseFragment built with a different
 * group-purchase constant and titled from string resources. initView sets the toolbar title, fills
 * the fragment and title lists in matching order, binds the pager to the tab strip and selects the
 * first tab.
 */
package com.alvolor.mall.ui.order

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.order_activity_group_purchase.*

/**
 * 订单
 */
class OrderGroupPurchaseActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen from any Activity with a plain Intent that carries no extras.
         */
        fun startAction(activity: Activity) {
            activity.startActivity(
                Intent(activity, OrderGroupPurchaseActivity::class.java)
            )
        }
    }

    private val fragmentList = mutableListOf<Fragment>()

    private val titleList = mutableListOf<String>()

    override fun initView() {
        initToolbar(getString(R.string.order_group_purchase))

        // Fragments and titles are added in the same order, so each title sits at its fragment's
        // index: 0 for JOIN, 1 for INITIATE.
        fragmentList.add(OrderGroupPurchaseFragment.getInstance(Constants.ORDER_GROUP_PURCHASE_JOIN))
        fragmentList.add(OrderGroupPurchaseFragment.getInstance(Constants.ORDER_GROUP_PURCHASE_INITIATE))
        titleList.add(getString(R.string.order_group_purchase_join))
        titleList.add(getString(R.string.order_group_purchase_initiate))

        vp_order_group_purchase.adapter = FragmentListAdapter(fragmentList, titleList, supportFragmentManager)
        pager_tab_group_purchase.setViewPager(vp_order_group_purchase)
        // Opens on tab 0, the ORDER_GROUP_PURCHASE_JOIN page.
        pager_tab_group_purchase.selectTab(0)
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.order_activity_group_purchase
    }
}

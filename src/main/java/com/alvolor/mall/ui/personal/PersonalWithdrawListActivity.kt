/*
 * Shows the withdrawal history as four pager tabs, each a list fragment filtered by a status
 * value, where null means all records. Fragments and titles are added in matching order, so
 * position i in both lists describes the same tab. The adapter pairs the two lists, the tab strip
 * is bound to the pager, and the first tab is selected.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.personal_activity_withdraw_list.*

class PersonalWithdrawListActivity : BaseActivity() {

    private lateinit var mAdapter: FragmentListAdapter
    // Kept index-aligned with titleList; reordering one list without the other gives tabs the
    // wrong labels.
    private val fragmentTabList = mutableListOf<Fragment>()
    private val titleList = mutableListOf<String>()
    override fun initView() {
        val title = getString(R.string.withdraw_history)
        initToolbar(title)
        // null 为全部, 2 成功, 3 失败, 0 审核中
        fragmentTabList.add(PersonalWithdrawListFragment.getInstance(null))
        fragmentTabList.add(PersonalWithdrawListFragment.getInstance(Constants.WITHDRAW_STATUS_SUCCESS))
        fragmentTabList.add(PersonalWithdrawListFragment.getInstance(Constants.WITHDRAW_STATUS_FAILED))
        fragmentTabList.add(PersonalWithdrawListFragment.getInstance(Constants.WITHDRAW_STATUS_AUDIT))

        titleList.add(getString(R.string.withdraw_list_type_all))
        titleList.add(getString(R.string.withdraw_list_type_success))
        titleList.add(getString(R.string.withdraw_list_type_failed))
        titleList.add(getString(R.string.withdraw_list_type_audit))

        mAdapter = FragmentListAdapter(fragmentTabList, titleList, supportFragmentManager)
        vp_withdraw.adapter = mAdapter
        pager_tab_withdraw.setViewPager(vp_withdraw)
        // Opens on index 0, the tab with every record.
        pager_tab_withdraw.selectTab(0)
    }


    override fun initData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_withdraw_list
    }

    companion object {
        /**
         * Takes a non-null Activity, so this launcher always builds and starts the intent.
         */
        fun startAction(activity: Activity) {
            val intent = Intent(activity, PersonalWithdrawListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

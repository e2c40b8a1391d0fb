/*
 * Hosts the red packet tabs with one RedPacketFragment per entry of the redpacket_arry string
 * array. Each tab gets type index + 1 in array order, pages through a ViewPager and takes its
 * title from the array via the TabLayout. The toolbar right action opens the rules page in
 * WebViewActivity.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mylibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_redpacket_list.*

class RedPacketListActivity:BaseActivity(){

    override fun getLayoutResId(): Int =R.layout.activity_redpacket_list

    override fun initData() {

    }

    override fun initView() {
        val title = getString(R.string.my_red_packet)
        val rightTitle = getString(R.string.red_packet_rule)
        initToolbar(title,rightTitle)
        setTab()
    }

    override fun rightOption() {
        WebViewActivity.startAction(this, Constants.RED_PACKET_RULES)
    }

    // Only setTab fills this list, so calling setTab again would add duplicate fragments.
    private var fragmentTabList = mutableListOf<Fragment>()
    private fun setTab() {
        val typeList  = resources.getStringArray(R.array.redpacket_arry)
        val mStrings:MutableList<String> = typeList.toMutableList()
        // Only the index is used, so the first array entry gets type 1, the second type 2, and so
        // on.
        for ((index) in (0 until mStrings.size).withIndex()){
            fragmentTabList.add(RedPacketFragment.getInstance(index+1))
        }
        val fragmentListAdapter = FragmentListAdapter(fragmentTabList, mStrings, supportFragmentManager)
        viewpager.adapter  = fragmentListAdapter
        // Setting the limit to the tab count keeps every tab's fragment alive, which stops
        // switching tabs from destroying and reloading the distant ones.
        viewpager.offscreenPageLimit = fragmentTabList.size
        xTablayout.setupWithViewPager(viewpager)
    }

    companion object {
        /**
         * A null activity makes this do nothing.
         */
        fun startAction(activity: Activity?) {
            activity?.startActivity(Intent(activity, RedPacketListActivity::class.java))
        }
    }
}

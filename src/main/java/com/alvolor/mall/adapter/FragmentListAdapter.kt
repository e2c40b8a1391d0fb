/*
 * Pages through a fixed list of fragments with optional titles, resuming only the current page's
 * fragment.
 */
package com.alvolor.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentListAdapter(private val fragments: List<Fragment>, private val titleList: List<String>?, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        // A non-null titleList must be at least as long as fragments, or asking for a later page's
        // title throws. When titleList is null, the default title is used.
        return if (titleList == null) super.getPageTitle(position) else titleList[position]
    }
}

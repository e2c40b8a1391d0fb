/*
 * Shows a grid of shortcut entries supplied through getInstance. The list is set on the instance
 * before the view exists, and initView hands it to the adapter. A tapped entry is routed by
 * PageRouterUtils using its skip type, id and URL. Nothing is loaded later.
 */
package com.alvolor.mall.ui.main

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeHandpickCategoriesAdapter
import com.alvolor.mall.bean.home.HomeKingKongResponseItem
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mylibrary.base.BaseFragment
import kotlinx.android.synthetic.main.home_fragment_handpick_category.*

class HomeHandpickKingKongFragment : BaseFragment() {

    companion object {
        fun getInstance(data: MutableList<HomeKingKongResponseItem>): HomeHandpickKingKongFragment {
            val handpickKingKongFragment = HomeHandpickKingKongFragment()
            // Stores the caller's list reference on the new fragment; no copy is made.
            handpickKingKongFragment.data = data
            return handpickKingKongFragment
        }
    }

    var data = mutableListOf<HomeKingKongResponseItem>()
    private val mAdapter: HomeHandpickCategoriesAdapter by lazy { HomeHandpickCategoriesAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.home_fragment_handpick_category
    }

      override fun initView(view: View) {
        // Uses five columns, so ten entries fill two rows.
        rcv_home_category.layoutManager = GridLayoutManager(activity,5)
        rcv_home_category.adapter = mAdapter
        mAdapter.setNewData(data)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            PageRouterUtils.startAction(activity, item.skipType, item.skipId, item.skipUrl)
        }
    }

    // Left empty because all content arrives through data.
    override fun lazyLoad() {
    }
}

/*
 * Switches between two order pages in a ViewPager, return cash at index 0 and share at index 1,
 * either by swiping or by tapping the two tab views. initView reads the type and position extras,
 * builds both fragments with the same position, attaches them and picks the starting page from the
 * type. Every page change reaches updateView through onPageSelected, which restyles the tabs so
 * the current one stands out.
 */
package com.alvolor.mall.ui.order

import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ColorUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Pager index of the return-cash page; the share page is index 1, written as a literal in
         * initView and onClick.
         */
        const val FRAGMENT_RETURN_CASH = 0
    }

    var mType: Int = 0
    var mPosition: Int = 0
    private val fragmentTabList = mutableListOf<Fragment>()


    override fun initView() {

        intent?.let {
            // Both extras default to 0 when absent; mType only chooses the starting page, and
            // mPosition is passed unchanged to both fragments.
            mType = it.getIntExtra(Constants.INTENT_KEY_ORDER_TYPE, 0)
            mPosition = it.getIntExtra(Constants.INTENT_KEY_ORDER_POSITION, 0)
        }

        CommonUtil.setOnclickListener(this, iv_back, tv_order_return_cash, tv_order_share)

        val orderReturnCashFragment = OrderReturnCashFragment.getInstance(mPosition)
        val orderShareFragment = OrderShareFragment.getInstance(mPosition)

        fragmentTabList.add(orderReturnCashFragment)
        fragmentTabList.add(orderShareFragment)

        val orderPagerAdapter = FragmentListAdapter(fragmentTabList, null, supportFragmentManager)
        vp_order.adapter = orderPagerAdapter
        // Set to the page count, 2, so both fragments stay alive rather than being recreated when
        // swiping back.
        vp_order.offscreenPageLimit = fragmentTabList.size
        vp_order.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes and tab taps both change currentItem and end up here, so updateView is the
            // single place the tabs get restyled.
            override fun onPageSelected(position: Int) {
                updateView(position)
            }

        })

        // Runs after the listener is attached, so starting on index 1 also restyles the tabs; any
        // other mType leaves the pager on index 0.
        if (mType == Constants.ORDER_TYPE_RERUN_CASH) {
            vp_order.currentItem = FRAGMENT_RETURN_CASH
        } else if (mType == Constants.ORDER_TYPE_SHARE) {
            vp_order.currentItem = 1
        }

    }

    // Position 0 highlights the return-cash tab and any other position highlights the share tab,
    // swapping background, text colour and bold weight between them.
    private fun updateView(position: Int) {
        if (position == 0) {
            tv_order_return_cash.setBackgroundResource(R.drawable.shape_ff006e_13dp)
            tv_order_share.setBackgroundColor(ColorUtils.getColor(R.color.white))
            tv_order_return_cash.setTextColor(ColorUtils.getColor(R.color.white))
            tv_order_share.setTextColor(ColorUtils.getColor(R.color.black_333333))
            tv_order_return_cash.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv_order_share.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            tv_order_return_cash.setBackgroundColor(ColorUtils.getColor(R.color.white))
            tv_order_share.setBackgroundResource(R.drawable.shape_ff006e_13dp)
            tv_order_return_cash.setTextColor(ColorUtils.getColor(R.color.black_333333))
            tv_order_share.setTextColor(ColorUtils.getColor(R.color.white))
            tv_order_return_cash.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv_order_share.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_order
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                goBack()
            }
            R.id.tv_order_return_cash -> {
                vp_order.currentItem = FRAGMENT_RETURN_CASH
            }
            R.id.tv_order_share -> {
                vp_order.currentItem = 1
            }
        }
    }

}
